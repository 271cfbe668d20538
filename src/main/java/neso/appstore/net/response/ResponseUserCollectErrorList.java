/*
 * One page of question entries (q_id and title) plus totalPage, which ShoucangViewModel compares
 * with its page counter.
 */
package neso.appstore.net.response;

import java.util.ArrayList;

public class ResponseUserCollectErrorList {

    public ArrayList<UserCollectError> list = new ArrayList<>();
    //总页数 currentPage=totalPage+1时代表已经加载完
    public int totalPage;

    public class UserCollectError {
        //题目id
        public int q_id;
        //题目描述
        public String title;
    }
}
