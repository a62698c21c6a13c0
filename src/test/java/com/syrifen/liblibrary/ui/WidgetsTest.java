/*
 * Robolectric tests of the library's UI widgets: BaseDialog's hooks, RvBaseAdapter with a header
 * row, the drag callback, the progress dialog, the RxBus subscription and the double-click guard.
 * Tests share one plain Activity and an events list. Each callback appends a short string, so one
 * assertion on the list's text checks both which events fired and their order. Adapters are
 * attached to a RecyclerView that is measured and laid out by hand, so its item views exist before
 * they are clicked or dragged. Lifecycle-bound widgets are checked by destroying a
 * FragmentActivity through its controller.
 */
package com.syrifen.liblibrary.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.adapter.effect.RvItemHelperCallback;
import com.syrifen.liblibrary.adapter.recycler.OnItemClickListener;
import com.syrifen.liblibrary.adapter.recycler.RvBaseAdapter;
import com.syrifen.liblibrary.adapter.recycler.RvBaseHolder;
import com.syrifen.liblibrary.click.LibClickHelper;
import com.syrifen.liblibrary.click.LibDoubleClickListener;
import com.syrifen.liblibrary.click.LibOnClickInterceptor;
import com.syrifen.liblibrary.http.rx.RxBus;
import com.syrifen.liblibrary.http.rx.RxBusCallback;
import com.syrifen.liblibrary.http.rx.RxBusInit;
import com.syrifen.liblibrary.ui.dialog.BaseDialog;
import com.syrifen.liblibrary.ui.loading.DialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WidgetsTest extends AppTest {

    /**
     * Field initializers run per test instance, so each test starts with its own activity and an
     * empty event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * An inner class, so it can pass the test's activity to BaseDialog and log into the same
     * events list.
     */
    class TipDialog extends BaseDialog {
        TipDialog() {
            super(activity);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        protected void initViews() {
            events.add("views");
            // Routes clicks on the tip text to this dialog's onClick.
            bindClick(R.id.tipTextView);
        }

        @Override
        protected void loadData() {
            events.add("data");
        }

        @Override
        public void onClick(View view) {
            events.add("click");
            // Dismissing here lets the test show the dialog again and see that only loadData runs
            // on the second show.
            dismiss();
        }
    }

    @Test
    public void aDialogBuildsItsViewsOnceAndLoadsAtEveryShow() {
        TipDialog dialog = new TipDialog();
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tipTextView).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        // Views once, data on each of the two shows, and the click between them.
        assertEquals("[views, data, click, data]", events.toString());
    }

    /**
     * Without the exact 480x800 measure and layout pass the RecyclerView creates no children, so
     * getChildAt and findViewHolderForAdapterPosition would find nothing.
     */
    private RecyclerView textList(RvBaseAdapter<String> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Minimal string adapter whose holder is a bare TextView showing the item; the listener may be
     * null when clicks are not tested.
     */
    private static RvBaseAdapter<String> textAdapter(Activity activity, List<String> items, OnItemClickListener<String> listener) {
        return new RvBaseAdapter<String>(activity, items, listener) {
            @Override
            protected RvBaseHolder<String> createItemHolder(ViewGroup parent, int viewType) {
                return new RvBaseHolder<String>(new TextView(parent.getContext())) {
                    @Override
                    public void initViews() {
                    }

                    @Override
                    public void bind(String s, RvBaseAdapter<String> a, int position) {
                        ((TextView) itemView).setText(s);
                    }
                };
            }
        };
    }

    @Test
    public void anAdapterHandsItsItemClicksOn() {
        RvBaseAdapter<String> adapter = textAdapter(activity, null, new OnItemClickListener<String>() {
            @Override
            public void itemClick(String item, int position, View view, RvBaseAdapter<String> a) {
                events.add(item + "@" + position);
            }
        });
        // Header only; the null footer adds no row, so item rows start at adapter position 1.
        adapter.addHeaderAndFooter(new TextView(activity), null);
        adapter.setItems(Arrays.asList("照片", "视频"));
        RecyclerView list = textList(adapter);

        // Child 0 is the header and child 1 holds the first item, so the second item sits at child
        // 2.
        assertEquals("视频", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        // The reported position is the adapter position including the header row (2), not the
        // item's index in the list (1).
        assertEquals("[视频@2]", events.toString());
    }

    @Test
    public void aDraggedRowMovesWithoutBeingRemoved() {
        RvBaseAdapter<String> adapter = textAdapter(activity, new LinkedList<>(Arrays.asList("照片", "视频")), null);
        RecyclerView list = textList(adapter);
        RvItemHelperCallback callback = new RvItemHelperCallback();
        callback.setMoveCallback(holder -> events.add("moved"));
        callback.setRemoveCallback(holder -> events.add("removed"));
        // The callback is called directly in the order ItemTouchHelper uses: flags at drag start,
        // onMove while moving, clearView on release.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);

        callback.getMovementFlags(list, first);
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        callback.clearView(list, first);

        // onMove swapped the two items in the backing list, and on release only the move callback
        // fired, not the remove one.
        assertEquals("[视频, 照片]", adapter.getItems().toString());
        assertEquals("[moved]", events.toString());
    }

    @Test
    public void anAdapterReportsItsRowsAfterItsHeader() {
        // No RecyclerView is attached here, so no holder is ever created and createItemHolder can
        // return null.
        RvBaseAdapter<String> adapter = new RvBaseAdapter<String>(activity, null) {
            @Override
            protected RvBaseHolder<String> createItemHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        adapter.addHeaderAndFooter(new TextView(activity), null);
        adapter.setItems(Arrays.asList("照片", "视频"));
        // Registered after the first setItems, so only the four calls below are logged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start);
            }

            @Override
            public void onChanged() {
                events.add("all");
            }
        });

        // Each position is shifted by the one header row: the second item is item 1, so its change
        // reports 2; removing item 0 reports 1; inserting at item index 1 reports 2; setItems
        // replaces everything and raises a plain onChanged.
        adapter.refreshItem("视频");
        adapter.removeItemAt(0);
        adapter.insertItem("动图", 1);
        adapter.setItems(Arrays.asList("照片"));

        assertEquals("[changed 2, removed 1, inserted 2, all]", events.toString());
    }

    @Test
    public void theProgressDialogShowsItsMessageAndPercent() {
        DialogHelper progress = new DialogHelper();
        progress.initLoading(null, activity);
        progress.showProgress(DialogHelper.savingArgs());
        // The shown progress dialog is taken from Robolectric's record of the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保存中...", ((TextView) dialog.findViewById(R.id.progress_tip_txt)).getText().toString());
        // A value of 40 is shown as the percent label "40%".
        progress.setProgress(null, 40);
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.value_progress_txt)).getText().toString());
        progress.dismissProgress(null);
        assertFalse(dialog.isShowing());

        // With a FragmentActivity as owner, destroying the page while the dialog is showing is
        // expected to dismiss it with no dismissProgress call.
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        progress = new DialogHelper();
        progress.initLoading(null, page.get());
        progress.showProgress(DialogHelper.savingArgs());
        page.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void busEventsReachTheirTypesSubscribersUntilItsOwnerIsDestroyed() {
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Subscribes to Integer events for as long as the owner lives; the returned object is not
        // kept, since destroying the owner ends the subscription.
        new RxBusInit<>(Integer.class, owner.get(), new RxBusCallback<Integer>() {
            @Override
            public void onEvent(Integer event) {
                events.add("event " + event);
            }
        });
        RxBus.getInstance().post(1);
        // A String post does not match the Integer subscription and is not delivered.
        RxBus.getInstance().post("other type");
        // idle() runs any delivery queued on the main looper before the check.
        idle();
        owner.pause().stop().destroy();
        // Posted after destroy; the final list shows it never arrives.
        RxBus.getInstance().post(2);
        idle();
        assertEquals("[event 1]", events.toString());
    }

    @Test
    public void interceptorsSeeEveryClickAndQuickRepeatsAreDropped() {
        // The interceptor is registered globally in LibClickHelper and sees every click, including
        // ones the double-click guard drops.
        LibClickHelper.addInterceptor(new LibOnClickInterceptor() {
            @Override
            public void onClick(View view) {
                events.add("seen");
            }
        });
        View button = new View(activity);
        button.setOnClickListener(new LibDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("clicked");
            }
        }));

        button.performClick();
        // The second click comes at once and is dropped by the guard, though the interceptor still
        // logs it.
        button.performClick();
        // later() moves time past the guard's window, so the third click goes through.
        later();
        button.performClick();

        assertEquals("[seen, clicked, seen, seen, clicked]", events.toString());
    }
}
