package neso.appstore.net.response;

/**
 * Login result. session_id is the value later requests send as "session_id".
 */
public class ResponseLogin {

    //空为不提示
    public String register_tips;


    //用户cuid
    public String cuid;

    //用户session ID
    public String session_id;

    //总金币
    public int iq_num;

    //是否绑定微信 1:已绑定
    public int is_bind_wx;

    //签到
    public int can_sign;

    //用户名称
    public String user_name;

    //头像
    public String avatar;

    public String nickname;
    public int app_refer;

    //用户登录次数
    public int login_num;

    //系统时间
    public String cur_time;

    //是否新增 0:老账号 1:新账号
    public int is_new;

}
