/*
 * Reply holding a total_num count and the user's user_point value.
 */
package neso.appstore.net.response;

public class ResponseRevive {

    public int total_num;
    public int user_point;

}
