package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Task list response. list defaults to empty so callers can iterate without a null check.
 */
public class ResponseTask {

    public List<TaskItem> list = new ArrayList<>();

    /**
     * award_num is a String while other counts are ints.
     */
    public class TaskItem {
        //对应ruletype
        public int type;
        //标题
        public String title;
        //描述
        public String desc;
        //状态
        //0:不可再领取
        //1:可以领取
        public int status;
        //正确题目数量
        public int right_num;
        //做题数量
        public int done_num;
        //奖励iq数量
        public String award_num;
        //红包类型
        //1:视频红包
        //2:直接红包
        public int show_ad;

        //任务id
        public int task_id;
    }
}
