package status;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide status that lists showing ad rows follow: whether the user is VIP (no ads). It starts
 * false; the subscription code posts changes.
 */
public final class AppStatus {
    public static final MutableLiveData<Boolean> liveData = new MutableLiveData<>(Boolean.FALSE);

    private AppStatus() {
    }
}
