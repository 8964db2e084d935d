/*
 * Collects its inputs through chained setters, then on view creation ticks each model whose id is
 * preselected, copies every model into shownList and wires the search box, list and buttons. Ticks
 * are stored on the shared model objects, while the search only rebuilds shownList from mainList,
 * so a row hidden by a search keeps its tick and is still counted. Done walks mainList in its own
 * order and checks the count against the limits. It then either shows a toast and stays open, or
 * reports and closes; Cancel reports and closes.
 */
package com.evnetia.shortvideo.widget.multiselect_dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetia.shortvideo.videomaker.R;

import java.util.ArrayList;

/**
 * A searchable list of check boxes. Built with the fluent setters, then shown with
 * show(FragmentManager, tag). Done reports the ticked rows in list order, with dataString the
 * ticked ids joined by "," (e.g. "1,3"), once the count is within the min and max limits.
 */
public class MultiSelectDialog extends AppCompatDialogFragment {
    private String title = "";
    private int titleSize = 18;
    private String positiveText = "Done";
    private String negativeText = "Cancel";
    /**
     * With the defaults any count passes, including none, which is reported as empty lists.
     */
    private int minSelectionLimit = 0;
    private int maxSelectionLimit = Integer.MAX_VALUE;
    /**
     * Matched with contains, so ids compare by Integer value.
     */
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    /**
     * Must be set before showing; if it is left null, the dialog closes itself. Its models are
     * kept, not copied, and their ticks are overwritten.
     */
    private ArrayList<ChangeVideoLanguageModel> mainList;
    /**
     * The rows the adapter shows, in mainList order; adapter positions index into this list.
     */
    private final ArrayList<ChangeVideoLanguageModel> shownList = new ArrayList<>();
    private SubmitCallbackListener submitCallbackListener;
    private MultiSelectAdapter adapter;

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int minSelectionLimit) {
        this.minSelectionLimit = minSelectionLimit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int maxSelectionLimit) {
        this.maxSelectionLimit = maxSelectionLimit;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> preSelectedIds) {
        // Null becomes an empty list, so the contains check in onCreateView needs no null test.
        this.preSelectedIds = preSelectedIds == null ? new ArrayList<Integer>() : preSelectedIds;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<ChangeVideoLanguageModel> list) {
        this.mainList = list;
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener submitCallbackListener) {
        this.submitCallbackListener = submitCallbackListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar on the dialog window; txtDialogTitle shows the title instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_multi_select, container, false);
        // A dialog recreated by the system has lost its list and callback.
        if (mainList == null) {
            // The state-loss variant avoids an exception when fragment state is already saved; a
            // view is still returned because one is expected.
            dismissAllowingStateLoss();
            return view;
        }
        for (ChangeVideoLanguageModel model : mainList) {
            // Every tick is overwritten, so ticks left on the same models by an earlier showing
            // are reset to the preselected ids.
            model.setSelected(preSelectedIds.contains(model.getId()));
        }
        shownList.clear();
        shownList.addAll(mainList);

        TextView txtDialogTitle = view.findViewById(R.id.txtDialogTitle);
        txtDialogTitle.setText(title);
        // In sp, so the title follows the user's font scale.
        txtDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);

        RecyclerView rvMultiSelect = view.findViewById(R.id.rvMultiSelect);
        rvMultiSelect.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiSelectAdapter();
        rvMultiSelect.setAdapter(adapter);

        EditText edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A blank query matches every non-null name and restores the full list. Models
                // with a null name drop out at the first change to the search text, even after it
                // is cleared.
                String query = s.toString().trim().toLowerCase();
                shownList.clear();
                for (ChangeVideoLanguageModel model : mainList) {
                    if (model.getName() != null && model.getName().toLowerCase().contains(query)) {
                        shownList.add(model);
                    }
                }
                // Any row can come or go with a new query, so the whole list is refreshed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Button btnDialogDone = view.findViewById(R.id.btnDialogDone);
        btnDialogDone.setText(positiveText);
        btnDialogDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        Button btnDialogCancel = view.findViewById(R.id.btnDialogCancel);
        btnDialogCancel.setText(negativeText);
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; without it, Cancel just closes the dialog.
                if (submitCallbackListener != null) {
                    submitCallbackListener.onCancel();
                }
                dismiss();
            }
        });
        return view;
    }

    private void submit() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        ArrayList<String> selectedNames = new ArrayList<>();
        // Reads mainList, not shownList, so ticks on rows hidden by the search count and the order
        // is that of the full list.
        for (ChangeVideoLanguageModel model : mainList) {
            if (model.isSelected()) {
                selectedIds.add(model.getId());
                selectedNames.add(model.getName());
            }
        }
        // E.g. a minimum of 2 with one row ticked shows a toast and leaves the dialog open with
        // its ticks.
        if (selectedIds.size() < minSelectionLimit) {
            Toast.makeText(getActivity(), getString(R.string.select_min_items, minSelectionLimit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedIds.size() > maxSelectionLimit) {
            Toast.makeText(getActivity(), getString(R.string.select_max_items, maxSelectionLimit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (submitCallbackListener != null) {
            // E.g. ticked ids 1 and 3 give the lists [1, 3] and their names, and "1,3".
            submitCallbackListener.onSelected(selectedIds, selectedNames, TextUtils.join(",", selectedIds));
        }
        dismiss();
    }

    private class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.RowHolder> {

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
            // Positions index shownList, so rows follow the current filter while the ticks live on
            // the models.
            final ChangeVideoLanguageModel model = shownList.get(position);
            holder.textViewLanguage.setText(model.getName());
            holder.checkBox.setChecked(model.isSelected());
            // A fresh listener per bind captures this row's model, so a recycled holder never
            // toggles the model it showed before.
            View.OnClickListener toggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the box itself is tapped, it has already flipped before this runs;
                    // setting it from the model afterwards leaves box and model equal in both
                    // paths.
                    model.setSelected(!model.isSelected());
                    holder.checkBox.setChecked(model.isSelected());
                }
            };
            holder.itemView.setOnClickListener(toggle);
            holder.checkBox.setOnClickListener(toggle);
        }

        @Override
        public int getItemCount() {
            return shownList.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            TextView textViewLanguage;
            CheckBox checkBox;

            RowHolder(View itemView) {
                super(itemView);
                textViewLanguage = itemView.findViewById(R.id.textViewLanguage);
                checkBox = itemView.findViewById(R.id.circle);
            }
        }
    }
}
