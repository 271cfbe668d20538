/*
 * Pair of question ids, used as ResponseQuestionDetail's last and next links.
 */
package neso.appstore.net.response;

import java.io.Serializable;

public class ResponseQuestion implements Serializable {

    //到对应+totalnum的题号
    public int gk_id;

    //题目显示id, 扣除过关及收藏的题
    public int q_id;


}
