/*
 * Server reply carrying a qq value, a status string and a key.
 */
package neso.appstore.net.response;

public class ResponseGetQqGroup {

    public String qq;

    //当status=1，qq出现，否则不出现
    //0：不领取
    //1：提现
    public String status;
    public String key;
}
