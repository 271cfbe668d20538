/*
 * Result of claiming a task award: record id, amount and new total.
 */
package neso.appstore.net.response;

public class ResponseTaskAward {

    //领取记录id
    public int pl_id;

    //操作的金币
    public int operate_iq;

    //用户总金币
    public int user_iq;

}
