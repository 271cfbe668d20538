/*
 * Full-screen web page for the agreement screens, loaded with AgentWeb into a container. An
 * integer "type" extra picks the page. Types 1 and 2 load fixed addresses. Type 3 loads the "url"
 * extra, with a scheme added if it has none. Any other type loads an empty path. The back image
 * finishes the activity.
 */
package neso.appstore.mine.serviceagreement;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.rywl.ddtlsw.R;

import timber.log.Timber;

import neso.appstore.AppPreferences;
import neso.appstore.BaseActivity;

/**
 * 用户服务协议
 */
public class ServiceAgreementActivity extends BaseActivity {

    /**
     * This container receives the AgentWeb view, which is sized to fill it.
     */
    private LinearLayout webContainer;
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Clears the shared flag, since this is not the home screen.
        AppPreferences.isHome.set(false);
        webContainer = findViewById(R.id.ll_web);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String webpath = "";
        // A missing extra reads as 0, which matches no branch, so webpath stays empty.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            webpath = "http://static.example/web/tuili/ysxy";
        } else if (type == 1) {
            webpath = "http://static.example/web/tuili/yhzc";
        } else if (type == 3) {
            webpath = getIntent().getStringExtra("url");

            if (!webpath.contains("http://") && !webpath.contains("https://")) {
                webpath = "http://" + webpath;
            }

        }
        // The resolved address is logged before it is loaded.
        Timber.d("webpath:" + webpath);
        //初始化Agentweb
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(webpath);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
