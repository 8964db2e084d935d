/*
 * Builds the record bar from its layout and sends each tap and slider change to a single
 * SetUpCtlListener. Each callback is skipped while no listener is set. The four tabs share one
 * content container, and showPanel keeps at most one panel visible inside it. The sticker and
 * filter rows are TextViews built by fillList, and markSelected shows which row is chosen only by
 * text colour. The sticker rows are filled once from the assets in the constructor. The filter
 * rows are filled when setCaptureFxData is called, so resetData marks the first filter only if it
 * runs after that call.
 */
package com.evnetia.shortvideo.videomaker.dualcapture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnetia.shortvideo.videomaker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The record controls: the record button between the Filter, Beauty, Shape and Sticker tabs, each
 * tab opening its panel above the bar (tapping it again, or hideContent, closes it). Every choice is
 * passed to the listener; slider values go as (progress, max), also when set from code.
 */
public class SetUpCtl extends LinearLayout {

    /**
     * Every call comes from a click or slider listener of this view, on the thread that delivers
     * those events.
     */
    public interface SetUpCtlListener {
        /** "none", or a file name of the app's assets. */
        void onDaojuItemSelected(String stickerName);

        /** "None", or a built-in filter name. */
        void onFilterSelected(String name);

        /**
         * value is the SeekBar progress and max is its getMax() at the moment of the change, so a
         * progress of 40 on a max of 100 arrives as (40, 100).
         */
        void onBlurSelected(int value, int max);

        void onWhiteSelected(int value, int max);

        void onRuddySelected(int value, int max);

        void onShoulianSelected(int value, int max);

        void onDayanSelected(int value, int max);

        void onChengduSelected(int value, int max);

        /** 0 Default, 1 Goddess, 2 Celebrity, 3 Natural. */
        void onFaceShapeSelected(int id);

        /**
         * Runs after the panel area has been hidden.
         */
        void onRecordBtnClicked();

        /**
         * Carries no values, and the sliders here are not moved; the receiver can move them with
         * the set...Progress methods, which report the new values back through the slider
         * callbacks.
         */
        void onBeautyColorReset();

        void onBeautyShapeReset();
    }

    /** Stays disabled until the camera preview runs. */
    public View m_recordLayout;
    /**
     * Its selected state stands for recording; setRecordImageViewSelected flips it and resetData
     * clears it.
     */
    private ImageView m_recordImage;
    /**
     * Parent of the four panels; hiding it hides whichever panel is open and leaves that panel's
     * own visibility as it was.
     */
    private View m_content;
    /**
     * Index order 0 filter, 1 beauty, 2 shape, 3 sticker, matching the tabs array in the
     * constructor, and showPanel indexes it by that order.
     */
    private View[] m_panels;
    private LinearLayout m_filterList;
    private LinearLayout m_stickerList;
    /**
     * A label's index is the id passed to onFaceShapeSelected.
     */
    private TextView[] m_faceTypes;
    /**
     * The change listener tells the bars apart by comparing against these fields.
     */
    private SeekBar m_blurSeekBar, m_whiteSeekBar, m_ruddySeekBar, m_shouLianSeekBar, m_daYanSeekBar, m_chengDuSeekBar;
    private SetUpCtlListener m_listener;

    public SetUpCtl(Context context) {
        this(context, null);
    }

    public SetUpCtl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view itself, so findViewById below finds the layout's children.
        inflate(context, R.layout.set_up_ctl, this);
        m_recordLayout = findViewById(R.id.recordLayout);
        m_recordImage = findViewById(R.id.recordImage);
        m_content = findViewById(R.id.setupContent);
        m_filterList = findViewById(R.id.filterList);
        m_stickerList = findViewById(R.id.stickerList);
        m_panels = new View[]{findViewById(R.id.filterPanel), findViewById(R.id.beautyPanel),
                findViewById(R.id.shapePanel), findViewById(R.id.stickerPanel)};
        int[] tabs = {R.id.tabFilter, R.id.tabBeauty, R.id.tabShape, R.id.tabSticker};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the loop index for the click listener to capture.
            final int panel = i;
            findViewById(tabs[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanel(panel);
                }
            });
        }
        m_recordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes even when no listener is set.
                hideContent();
                if (m_listener != null) {
                    m_listener.onRecordBtnClicked();
                }
            }
        });

        // The fields must hold the bars returned here, because the shared listener matches a
        // changed bar against them.
        m_blurSeekBar = bindSeekBar(R.id.blurSeekBar);
        m_whiteSeekBar = bindSeekBar(R.id.whiteSeekBar);
        m_ruddySeekBar = bindSeekBar(R.id.ruddySeekBar);
        m_shouLianSeekBar = bindSeekBar(R.id.shouLianSeekBar);
        m_daYanSeekBar = bindSeekBar(R.id.daYanSeekBar);
        m_chengDuSeekBar = bindSeekBar(R.id.chengDuSeekBar);
        findViewById(R.id.beautyReset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onBeautyColorReset();
                }
            }
        });
        findViewById(R.id.shapeReset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null) {
                    m_listener.onBeautyShapeReset();
                }
            }
        });

        m_faceTypes = new TextView[]{findViewById(R.id.faceTypeDefault), findViewById(R.id.faceTypeGoddess),
                findViewById(R.id.faceTypeCelebrity), findViewById(R.id.faceTypeNatural)};
        for (int i = 0; i < m_faceTypes.length; i++) {
            final int id = i;
            m_faceTypes[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    markSelected(m_faceTypes, id);
                    if (m_listener != null) {
                        m_listener.onFaceShapeSelected(id);
                    }
                }
            });
        }

        // Stickers are the files of the assets folder "sticker".
        List<String> stickers = new ArrayList<>();
        // "none" goes first, so fillList's default mark at index 0 falls on it.
        stickers.add("none");
        try {
            // list() returns names relative to the folder, so the "sticker/" prefix makes asset
            // paths. An empty folder, or an IOException, leaves only "none".
            String[] names = context.getAssets().list("sticker");
            if (names != null) {
                for (String name : names) {
                    stickers.add("sticker/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fillList(m_stickerList, stickers, false);
    }

    public void setListener(SetUpCtlListener listener) {
        m_listener = listener;
    }

    /** Back to the start: panels closed, no filter, sliders at 0, record button idle and disabled. */
    public void resetData() {
        hideContent();
        m_recordImage.setSelected(false);
        m_recordLayout.setEnabled(false);
        // Index 0 is the first row of each list.
        markSelected(childrenOf(m_filterList), 0);
        markSelected(childrenOf(m_stickerList), 0);
        // -1 matches no label, so every face type turns white.
        markSelected(m_faceTypes, -1);
        for (SeekBar seekBar : new SeekBar[]{m_blurSeekBar, m_whiteSeekBar, m_ruddySeekBar,
                m_shouLianSeekBar, m_daYanSeekBar, m_chengDuSeekBar}) {
            // A SeekBar reports only a progress that really changes, so only bars not already at 0
            // send (0, max) to the listener.
            seekBar.setProgress(0);
        }
    }

    /** The filter names, "None" first. */
    public void setCaptureFxData(ArrayList names) {
        List<String> filters = new ArrayList<>();
        for (Object name : names) {
            filters.add(String.valueOf(name));
        }
        // Replaces the earlier filter rows and marks the first one.
        fillList(m_filterList, filters, true);
    }

    public void hideContent() {
        m_content.setVisibility(GONE);
    }

    /** Switches the record button between idle and recording. */
    public void setRecordImageViewSelected() {
        // Repeated calls alternate between the two states.
        m_recordImage.setSelected(!m_recordImage.isSelected());
    }

    /**
     * This setter and the five below go through the shared change listener. A changed value fires
     * the matching callback just as a drag would, and the SeekBar clamps values past its range.
     */
    public void setBlurProgress(int progress) {
        m_blurSeekBar.setProgress(progress);
    }

    public void setWhiteProgress(int progress) {
        m_whiteSeekBar.setProgress(progress);
    }

    public void setRuddyProgress(int progress) {
        m_ruddySeekBar.setProgress(progress);
    }

    public void setChengDuProgress(int progress) {
        m_chengDuSeekBar.setProgress(progress);
    }

    public void setDaYanProgress(int progress) {
        m_daYanSeekBar.setProgress(progress);
    }

    public void setShouLianProgress(int progress) {
        m_shouLianSeekBar.setProgress(progress);
    }

    /**
     * Example: with Filter open, tapping Filter closes the area; tapping Beauty instead hides
     * Filter and shows Beauty.
     */
    private void showPanel(int panel) {
        // Both checks are needed. After hideContent the last panel is still VISIBLE, so checking
        // the panel alone would close the area again instead of reopening it.
        if (m_content.getVisibility() == VISIBLE && m_panels[panel].getVisibility() == VISIBLE) {
            hideContent();
            return;
        }
        for (int i = 0; i < m_panels.length; i++) {
            m_panels[i].setVisibility(i == panel ? VISIBLE : GONE);
        }
        m_content.setVisibility(VISIBLE);
    }

    private SeekBar bindSeekBar(int id) {
        SeekBar seekBar = findViewById(id);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (m_listener == null) {
                    return;
                }
                // Read at each change, so the max reported is the bar's current one.
                int max = seekBar.getMax();
                if (seekBar == m_blurSeekBar) {
                    m_listener.onBlurSelected(progress, max);
                } else if (seekBar == m_whiteSeekBar) {
                    m_listener.onWhiteSelected(progress, max);
                } else if (seekBar == m_ruddySeekBar) {
                    m_listener.onRuddySelected(progress, max);
                } else if (seekBar == m_shouLianSeekBar) {
                    m_listener.onShoulianSelected(progress, max);
                } else if (seekBar == m_daYanSeekBar) {
                    m_listener.onDayanSelected(progress, max);
                } else if (seekBar == m_chengDuSeekBar) {
                    m_listener.onChengduSelected(progress, max);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    /** One tappable label per name; filters report to onFilterSelected, stickers to onDaojuItemSelected. */
    private void fillList(final LinearLayout list, List<String> names, final boolean filters) {
        list.removeAllViews();
        // 12 dp in pixels, for example 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            final String name = names.get(i);
            // Captured so a tap marks its own row.
            final int index = i;
            TextView item = new TextView(getContext());
            // Text after the last '/', without its extension: "sticker/cat.png" shows "cat" and
            // "a.b.png" shows "a.b". A name without '/' is kept whole, since -1 + 1 is 0.
            String label = name.substring(name.lastIndexOf('/') + 1);
            item.setText(label.contains(".") ? label.substring(0, label.lastIndexOf('.')) : label);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rows are read again at tap time, so a refilled list is marked correctly.
                    markSelected(childrenOf(list), index);
                    if (m_listener == null) {
                        return;
                    }
                    if (filters) {
                        // The full name goes to the listener, not the shortened label, so a
                        // sticker keeps its "sticker/" asset path.
                        m_listener.onFilterSelected(name);
                    } else {
                        m_listener.onDaojuItemSelected(name);
                    }
                }
            });
            list.addView(item);
        }
        markSelected(childrenOf(list), 0);
    }

    /**
     * Casts each child, so the list must hold only the TextViews that fillList adds.
     */
    private TextView[] childrenOf(LinearLayout list) {
        TextView[] items = new TextView[list.getChildCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (TextView) list.getChildAt(i);
        }
        return items;
    }

    /**
     * An index outside the array, such as -1, leaves every item white.
     */
    private void markSelected(TextView[] items, int selected) {
        for (int i = 0; i < items.length; i++) {
            items[i].setTextColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.colorPrimary : R.color.white));
        }
    }
}
