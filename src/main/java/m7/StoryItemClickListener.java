/*
 * Routes the taps on several lists to the right screen or action. The kind, fixed at construction,
 * picks the owner type to cast to and the type of row read from the adapter. In a list that is in
 * a selection mode, a tap flips the row's selected flag and redraws only that row. Other taps
 * either ask the owner's view model to load a post by its shortcode or start a detail activity
 * with the row's data as extras. The owner and the adapter's item type must both match the kind,
 * because every cast is unchecked.
 */
package m7;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;
import com.obsavel.videodownload.mvvm.model.bean.Hashtag;
import com.obsavel.videodownload.mvvm.model.bean.LanguageBean;
import com.obsavel.videodownload.mvvm.model.bean.Node;
import com.obsavel.videodownload.mvvm.model.bean.SaveEdge;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity;
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.UserStoryReelsDetailActivity;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment;

import java.util.ArrayList;

/**
 * The row taps of the lists, one class for all of them: the kind tells which list.
 * <ul>
 * <li>0 saved posts (InsStorySaveActivity): in batch mode the post is ticked or unticked,
 * otherwise it is opened;</li>
 * <li>1 languages (LanguageActivity): the mark moves to the tapped language;</li>
 * <li>2 hashtag posts (TagDetailActivity): in select mode the post is ticked or unticked, otherwise
 * it is opened;</li>
 * <li>3 story trays (HomeStoryFragment): the tray owner's page opens on its stories;</li>
 * <li>4 hashtag results (TagsFragment): the hashtag's page opens;</li>
 * <li>5 highlight reels (UserStoryFragment): the reel's page opens.</li>
 * </ul>
 */
public final class StoryItemClickListener implements OnItemClickListener {
    /** Tab of UserDetailActivity that shows the stories. */
    private static final int STORY_TAB = 1;

    /**
     * The screen that received the tap, cast to the class its kind expects.
     */
    private final Object owner;
    /**
     * Picks the case of onItemClick. A kind with no case ignores the tap.
     */
    private final int kind;

    public StoryItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (kind) {
            case 0: {
                InsStorySaveActivity activity = (InsStorySaveActivity) owner;
                // The adapter must hold SaveEdge rows for this kind.
                SaveEdge edge = (SaveEdge) adapter.getItem(position);
                // The shortcode is read before the mode check because both branches need it. A row
                // without a node gives a null shortcode.
                String shortcode = shortcode(edge.getNode());
                if (activity.adapter != null && activity.adapter.editMode) {
                    // The flag is flipped first and then read, so the selection set follows the
                    // new state: a ticked post is added and an unticked one removed.
                    edge.setSelected(!edge.isSelected());
                    if (edge.isSelected()) {
                        activity.addToSelection(shortcode);
                    } else {
                        activity.removeFromSelection(shortcode);
                    }
                    // Only this row is redrawn to show its new tick.
                    adapter.notifyItemChanged(position);
                } else {
                    activity.getViewModel().getMediaInfo(shortcode, false);
                }
                break;
            }
            case 1: {
                LanguageActivity activity = (LanguageActivity) owner;
                ArrayList<Object> languages = activity.getLanguages();
                int selected = activity.getSelectedPosition();
                // The old mark is cleared only when its index lies inside the list; a negative or
                // too-large index is skipped.
                if (selected >= 0 && selected < languages.size()) {
                    ((LanguageBean) languages.get(selected)).setSelect(false);
                }
                ((LanguageBean) languages.get(position)).setSelect(true);
                // Both the shown selection and the pending choice move to the tapped row.
                activity.setSelectedPosition(position);
                activity.setPendingPosition(position);
                // The whole list is redrawn because two rows change: the one losing the mark and
                // the one gaining it.
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                TagDetailActivity activity = (TagDetailActivity) owner;
                TagDetailNodeEdge edge = (TagDetailNodeEdge) adapter.getItem(position);
                // Unlike kind 0, select mode here only flips the row's flag; nothing is added to a
                // selection set on the activity.
                if (activity.adapter != null && activity.adapter.selectMode) {
                    edge.setSelected(!edge.isSelected());
                    adapter.notifyItemChanged(position);
                } else {
                    activity.getViewModel().getMediaDetailInfo(shortcode(edge.getNode()), false);
                }
                break;
            }
            case 3: {
                HomeStoryFragment fragment = (HomeStoryFragment) owner;
                User user = (User) adapter.getItem(position);
                Intent intent = new Intent(fragment.requireContext(), UserDetailActivity.class);
                // The whole User object goes in the intent, with STORY_TAB choosing the tab to
                // open.
                intent.putExtra("key_user_detail", user);
                intent.putExtra("key_user_detail_position", STORY_TAB);
                fragment.startActivity(intent);
                break;
            }
            case 4: {
                TagsFragment fragment = (TagsFragment) owner;
                Hashtag hashtag = (Hashtag) adapter.getItem(position);
                Intent intent = new Intent(fragment.requireContext(), TagDetailActivity.class);
                // Only the hashtag's name string is passed, not the Hashtag object.
                intent.putExtra("key_tag_detail", hashtag.getHashtag());
                fragment.startActivity(intent);
                break;
            }
            case 5: {
                UserStoryFragment fragment = (UserStoryFragment) owner;
                EdgeX edge = (EdgeX) adapter.getItem(position);
                Intent intent = new Intent(fragment.requireContext(), UserStoryReelsDetailActivity.class);
                // The reel node's id is sent under "userId" and its title under "title".
                intent.putExtra("userId", edge.getNode().getId());
                intent.putExtra("title", edge.getNode().getTitle());
                fragment.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Null-safe, so a row without a node yields a null shortcode instead of throwing.
     */
    private static String shortcode(Node node) {
        return node != null ? node.getShortcode() : null;
    }
}
