package neso.appstore.net.response;

import java.io.Serializable;

/**
 * Result of submitting an answer. Callers branch on res_code.
 */
public class ResponseGetAnswer implements Serializable {

    public String answer;

    //ResCode:100 题库加载完成
    //ResCode:101 题目加载完成
    //ResCode:0 请求出错
    //ResCode:1 请求正常
    //ResCode:2 答案错误
    public int res_code;

    //总题数
    public int total_num;

    //正确数目
    public int right_num;

    //此题获得钻石
    public int tl;

    //此题获得金币
    public int tl_xxl;

    //提现状态
    public int tx_status;

    //钻石类型
    public int  tl_type;
}
