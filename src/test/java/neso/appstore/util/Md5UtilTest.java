/*
 * Checks that the signing helper joins parameters as key=value pairs sorted by key and then hashes
 * that string with the key suffix appended.
 */
package neso.appstore.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void signsParametersInKeyOrderWithTheKeyAppended() {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", "abc123");
        params.put("time", "1700000000");
        params.put("flag", "2");
        params.put("page", "1");
        params.put("pageSize", "10");
        String link = Md5Util.createLinkString(params);
        // HashMap iteration order is not sorted, so this expected order shows that
        // createLinkString sorts keys itself, with "page" before its extension "pageSize".
        assertEquals("flag=2&page=1&pageSize=10&session_id=abc123&time=1700000000", link);
        assertEquals("0620e387b3b448101f55c1bebe9e36e4", Md5Util.getMD5(link + "&key=YOUR_SIGN_KEY"));
    }
}
