/*
 * Runs the launch screen. On the first launch it shows an agreement dialog and then asks for
 * phone-state and storage permissions; on later launches it goes straight on. It then logs in with
 * a signed request and stores the session and user fields in AppPreferences. Next it fetches the
 * app config with a second signed request, stores the ad and display settings and initialises the
 * two ad SDKs. Finally it opens either a splash-ad activity or MainActivity and finishes. The
 * steps are chained as RxJava Completables, so each one starts after the previous one completes.
 */
package neso.appstore;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.rywl.ddtlsw.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.ad.csj.CsjAdManager;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.eventbus.EventBus;
import neso.appstore.main.MainActivity;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseAppConfig;
import neso.appstore.net.response.ResponseLogin;
import neso.appstore.ui.dialog.ServiceAgreementDialog;
import neso.appstore.util.Md5Util;

public class SplashActivity extends BaseActivity {



    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back does not simply close this screen; it calls
        // AppStore's onTerminate instead.
        AppStore.getInstance().onTerminate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_csj);
        // Together the flags give a full-screen splash with no bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        AppPreferences.isHome.set(false);
        // isFirst defaults to true, so a fresh install shows the dialog. Only agreeing clears it,
        // so after a rejection the dialog shows again on the next launch.
        if (AppPreferences.isFirst.get()) {
            new ServiceAgreementDialog(this)
                    .setPositiveButton("同意并继续",
                            ()->onPrivacyAgreed())
                    .setNegativeButton("拒绝",
                            ()->onPrivacyRejected())
                    .show();
        } else {
            loginAndStart();
        }
    }

    private void loginAndStart(){
        // loadAppConfigAndStart runs from doOnComplete, upstream of delay, so it starts as soon as
        // login completes; the 1000 ms delay only holds back the completion that reaches
        // subscribe(). A login whose result is not "1" still completes, so the config request
        // follows anyway.
        requestLogin().doOnComplete(() -> loadAppConfigAndStart()).delay(1000, TimeUnit.MILLISECONDS).subscribe();
    }

    private void onPrivacyAgreed(){
        AppPreferences.isFirst.set(false);
        requestPermissions();
    }

    private void onPrivacyRejected(){
        finish();
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, which is true only when all three permissions are
        // granted.
        rxPermissions.
                request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe((granted) ->onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted){
        timber.log.Timber.i("请求结果："+granted);
        // Both outcomes continue to login, so a refusal does not block startup.
        if(!granted){
            loginAndStart();
        }else{
            loginAndStart();
        }
    }


    private Completable requestLogin(){
        Map<String, String> params = new HashMap();
        timber.log.Timber.i("version:"+Build.VERSION.SDK_INT);
        String imei ="";
        try {
            // If this throws, imei stays "" and the request is still sent with that empty value.
            imei = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId(true);
            timber.log.Timber.i("getUniqueDeviceId:"+imei);
        } catch (Exception e) {
            timber.log.Timber.e("getUniqueDeviceId Exception");
        }

        params.put("imei",imei);
        // Unix time in seconds; for example, 1234567890123 ms gives "1234567890".
        String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time",timeStr);
        // The sign is computed over imei and time and only then added, so it is not part of its
        // own input.
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params)+"&key=YOUR_SIGN_KEY");
        params.put("sign",sign);

        return
        RequestApi.fetchResponse("tuili/user/login/",params).
                doOnSuccess((response)->{

                    if ("1".equals(response.result))//返回1为正常
                    {
                        ResponseLogin login = response.getObject(ResponseLogin.class);
                        AppPreferences.sessionId.set(login.session_id);
                        AppPreferences.userName.set(login.user_name);
                        AppPreferences.points.set(login.iq_num);
                        AppPreferences.isNew.set(login.is_new);
                        AppPreferences.registerTips.set(login.register_tips);
                        // Only is_bind_wx == 1 counts as bound; any other value stores false.
                        AppPreferences.isBindWx.set(login.is_bind_wx==1?true:false);

                    }
                }).
                ignoreElement();

    }

    private Completable requestAppConfig(){
        Map<String, String> params = new HashMap();
        String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("time",timeStr);
        String session = AppPreferences.sessionId.get();
        timber.log.Timber.i("session_id present:"+!"".equals(session));
        // With no stored session, for example after a login that did not return "1", session_id is
        // left out and the sign covers time alone.
        if(!"".equals(session)){
            params.put("session_id",session);
        }
        String sign = Md5Util.getMD5(Md5Util.createLinkString(params)+"&key=YOUR_SIGN_KEY");
        params.put("sign",sign);

        return
        RequestApi.fetchResponse("tuili/api/appConfig/",params).
                doOnSuccess((response)->{
                   handleAppConfig(response);
                }).
                ignoreElement();

    }

    private void loadAppConfigAndStart(){
        // andThen subscribes to createSplashFlow only after requestAppConfig completes; if the
        // request errors, the next screen is not started.
        requestAppConfig().andThen(createSplashFlow()).subscribe();
    }

    // Empty until a config arrives, so a failed config request still starts the next screen,
    // with the stored settings and no rules.
    ResponseAppConfig appConfig = new ResponseAppConfig();

    private CompletableSource startNextScreen(){
        // bizhi holds the config's is_show. With 0, splashType picks the splash activity: 1 passes
        // csjAd1Sort1 as splash_rit, and 2 passes ylhAd1Sort2 as pos_id; for example, is_show 0
        // with kp 2 opens YLH_SplashActivity. Any other splashType starts nothing, and this screen
        // stays open. A nonzero is_show opens MainActivity directly.
        if(AppPreferences.bizhi.get()==0){
            if(AppPreferences.splashType.get()==1){

                Intent splash = new Intent(this,CSJ_SplashActivity.class);
                splash.putExtra("splash_rit",AppPreferences.csjAd1Sort1.get());
                splash.putExtra("rule",appConfig.rule);
                splash.putExtra("is_express",false);
                startActivity(splash);
                finish();
            }else if(AppPreferences.splashType.get()==2){
                Intent splash = new Intent(SplashActivity.this, YLH_SplashActivity.class);
                splash.putExtra("pos_id", AppPreferences.ylhAd1Sort2.get());
                splash.putExtra("rule",appConfig.rule);

                startActivity(splash);
                finish();
            }
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("rule",appConfig.rule);
            startActivity(intent);
            finish();
        }
        return Completable.complete();
    }

    private void handleAppConfig(Response response){

        // Any other result leaves appConfig and the stored settings as they were.
        if ("1".equals(response.result))//返回1为正常
            applyAppConfig(response.getObject(ResponseAppConfig.class));
    }

    private void applyAppConfig(ResponseAppConfig response){
        appConfig = response;
        AppPreferences.bizhi.set(appConfig.is_show);
        AppPreferences.splashType.set(appConfig.kp);
        AppPreferences.xpType.set(appConfig.xp);
        AppPreferences.csjId.set(appConfig.csj_id);
        AppPreferences.ylhId.set(appConfig.ylh_id);
        AppPreferences.needNum.set(appConfig.need_num);
        // isSpace is true for null or whitespace-only strings, so only a non-blank appid is
        // stored.
        if(!StringUtils.isSpace(appConfig.appid)){
            AppPreferences.wxAppid.set(appConfig.appid);
        }

        // Both ad SDKs are initialised with the fresh ids before the ad unit slots are stored and
        // before the next screen opens.
        CsjAdManager.init(SplashActivity.this,appConfig.csj_id);
        GDTADManager.getInstance().initWith(SplashActivity.this, appConfig.ylh_id);

        // The sort1 values of ad1, ad2, ad3, ad4 and ad6 go to the csj slots, and their sort2
        // values go to the ylh slots below.
        AppPreferences.csjAd1Sort1.set(appConfig.ad_config.ad1.sort1.value);
        AppPreferences.csjAd2Sort1.set(appConfig.ad_config.ad2.sort1.value);
        AppPreferences.csjAd3Sort1.set(appConfig.ad_config.ad3.sort1.value);
        AppPreferences.csjAd4Sort1.set(appConfig.ad_config.ad4.sort1.value);
        AppPreferences.csjAd6Sort1.set(appConfig.ad_config.ad6.sort1.value);

        AppPreferences.ylhAd1Sort2.set(appConfig.ad_config.ad1.sort2.value);
        AppPreferences.ylhAd2Sort2.set(appConfig.ad_config.ad2.sort2.value);
        AppPreferences.ylhAd3Sort2.set(appConfig.ad_config.ad3.sort2.value);
        AppPreferences.ylhAd4Sort2.set(appConfig.ad_config.ad4.sort2.value);
        AppPreferences.ylhAd6Sort2.set(appConfig.ad_config.ad6.sort2.value);
        // ad8 is optional; when it is null, both ad8 slots keep their stored values.
        if(appConfig.ad_config.ad8!=null){
            AppPreferences.csjAd8Sort1.set(appConfig.ad_config.ad8.sort1.value);
            AppPreferences.ylhAd8Sort2.set(appConfig.ad_config.ad8.sort2.value);
        }

    }


    /**
     * 创建启动页流程
     */
    private Completable createSplashFlow() {
        // defer postpones the call to startNextScreen until subscription, which andThen triggers
        // only after the config is stored. Without it, the screen would be chosen while the chain
        // is being built, before the config arrives.
        return Completable.defer(() -> startNextScreen());

    }


}
