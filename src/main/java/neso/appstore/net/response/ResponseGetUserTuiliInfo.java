/*
 * Per-user counts: right answers, total answered and unopened questions.
 */
package neso.appstore.net.response;

import java.io.Serializable;

public class ResponseGetUserTuiliInfo implements Serializable {

    //正确题数
    public int right_num;
    //答题总量
    public int total_num;
    //未开放题目总数
    public int all_num;

}
