/*
 * Backs the home screen's counters: points, totalNum and allNum, each pushed to bound views by its
 * setter. On construction it seeds points from preferences, starts a signed request for the user's
 * info, and subscribes to CountEvent on the shared EventBus. A successful response writes the
 * counts both to the fields and to preferences. A later CountEvent rereads all three values from
 * preferences, so another screen can update preferences and post the event to refresh this model.
 */
package neso.appstore.main;

import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppPreferences;
import neso.appstore.BaseViewModel;
import neso.appstore.eventbus.CountEvent;
import neso.appstore.eventbus.EventBus;
import neso.appstore.net.RequestApi;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseGetUserTuiliInfo;
import neso.appstore.util.Md5Util;

public class MainViewModel extends BaseViewModel
{
	private int points;
	private int totalNum;
	private int allNum;

	public MainViewModel() {
        setPoints(AppPreferences.points.get());
		fetchUserInfo().subscribe();
		// Polymorphic subscription: subclasses of CountEvent are delivered too, and the bus holds
		// this model only through a weak reference.
		EventBus.getInstance().subscribe(this, true, CountEvent.class, this::onRefreshEvent);
	}

	private io.reactivex.Completable fetchUserInfo()
    {
        Map<String, String> map = new HashMap<String, String>();
        // Timestamp in whole seconds; for example, 12345678 ms becomes "12345".
        map.put("time", String.valueOf(System.currentTimeMillis()/1000));
        map.put("session_id", AppPreferences.sessionId.get());

        String linkString = Md5Util.createLinkString(map);
        // The sign is computed before it is put into the map, so it covers only time and
        // session_id.
        String sign = Md5Util.getMD5(linkString + "&key=YOUR_SIGN_KEY");
        map.put("sign", sign);

        return RequestApi.fetchResponse("tuili/index/getUserTuiliInfo/", map)
                .doOnSuccess(this::onUserInfoResponse)
                .ignoreElement();
    }

    private void onUserInfoResponse(Response response)
    {
        // Any other result leaves both the fields and the preferences unchanged.
        if ("1".equals(response.result))
        {
            ResponseGetUserTuiliInfo info = response.getObject(ResponseGetUserTuiliInfo.class);
            setTotalNum(info.total_num);
            AppPreferences.totalNum.set(info.total_num);

            setAllNum(info.all_num);
            AppPreferences.allNum.set(info.all_num);
        }
    }

    /**
     * The event's value is ignored; all three counters come from preferences, which
     * onUserInfoResponse also writes.
     */
    private void onRefreshEvent(CountEvent event)
    {
        setTotalNum(AppPreferences.totalNum.get());
        setAllNum(AppPreferences.allNum.get());
        setPoints(AppPreferences.points.get());
    }

    public int getAllNum() {
        return allNum;
    }

    public int getPoints() {
        return points;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
        // The numeric property id tells bound views which field changed; each setter passes its
        // own id.
        notifyPropertyChanged(4);
    }

    public void setPoints(int points) {
        this.points = points;
        notifyPropertyChanged(20);
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        notifyPropertyChanged(53);
    }

    @Override
	protected void onCleared() {
		super.onCleared();
	}
}
