/*
 * Each row gets its own listener holding its item and position; kind 0 is the only kind handled.
 */
package listener;

import android.view.View;

import com.obsavel.ijkplayer_ui.SpeedListAdapter;
import com.obsavel.ijkplayer_ui.bean.SpeedData;

/**
 * A row of the speed list: marks it as chosen and hands the choice to the list's callback.
 */
public class SpeedClickListener implements View.OnClickListener {
    private final SpeedListAdapter adapter;
    private final SpeedData speedData;
    private final int position;
    private final int kind;

    public SpeedClickListener(SpeedListAdapter adapter, SpeedData speedData, int position, int kind) {
        this.adapter = adapter;
        this.speedData = speedData;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The adapter records the chosen value and redraws every row, so the old and new
                // choice both update before the callback runs.
                adapter.selectedSpeed = speedData.getValue();
                adapter.notifyDataSetChanged();
                if (adapter.speedChosenListener != null) {
                    adapter.speedChosenListener.invoke(position);
                }
                break;
        }
    }
}
