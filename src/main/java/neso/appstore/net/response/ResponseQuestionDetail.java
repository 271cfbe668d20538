package neso.appstore.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One question with its options, answer state and links to the previous and next questions.
 */
public class ResponseQuestionDetail implements Serializable {

    //状态
    //0：未作答
    //1：做答
    public int is_answer;
    //状态
    //0：未收藏
    //1：已收藏
    public int is_collect;
    //题目id
    public int q_id;
    //uq_id加密id
    public String uq_id;
    //题目
    public String title;
    //选项A,B,C,D
    public ArrayList<Select> select_list = new ArrayList<Select>();
    //答案
    public String question_answer;
    //用户做答
    public String user_answer;
    //解析
    public String jiexi;
    //地区
    public String tag;
    //上一条
    public ResponseQuestion last;
    //下一条
    public ResponseQuestion next;

    /**
     * Inner class is non-static, so the JSON library must support inner class instances.
     */
    public class Select {
        public String key;
        public String value;
    }

}
