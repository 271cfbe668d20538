package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the question id list, whose data is a JSON array.
 */
public class ResponseQuestionList {

    public String result;
    public String message;
    public List<ResponseQuestion> data = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
