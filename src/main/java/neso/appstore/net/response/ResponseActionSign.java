/*
 * Carries an action's id, the amount awarded and the user's new total.
 */
package neso.appstore.net.response;

public class ResponseActionSign {

    //动作ID
    public int il_id;
    //获得金币
    public int award_iq;
    //总金币
    public int user_iq;

}
