/*
 * Shows a chat conversation in a RecyclerView, one row per ChatUserMessageModel in the list given
 * to the constructor. getItemViewType compares each message's user id with the logged-in user's
 * id, which it reads from preferences through Global. onCreateViewHolder inflates the matching
 * sender or received layout, and onBindViewHolder casts the holder back to that class to fill in
 * the text and avatar. Sender avatars load through Glide and recipient avatars through Picasso,
 * and both fall back to the same placeholder. The list is kept by reference, and no method here
 * changes it.
 */
package com.evnetia.shortvideo.inbox.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetia.shortvideo.apputils.AppConstant;
import com.evnetia.shortvideo.apputils.Global;
import com.evnetia.shortvideo.inbox.model.ChatUserMessageModel;
import com.evnetia.shortvideo.videomaker.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    public static final int RECIPIENT = 1;
    public static final int SENDER = 2;
    /**
     * Built from the activity and read on every getItemViewType call to fetch the current user's
     * id.
     */
    Global global;
    private ArrayList<ChatUserMessageModel> items = new ArrayList<>();
    private Activity ctx;

    /**
     * The list is stored as given rather than copied, so later changes the caller makes to it show
     * up here.
     */
    public ChatMessageListAdapter(Activity ctx, ArrayList<ChatUserMessageModel> items) {
        this.ctx = ctx;
        this.items = items;
        global = new Global(ctx);
    }

    @Override
    public int getItemViewType(int position) {
        // Logs both ids at error level each time RecyclerView asks for a row's type, which can
        // happen many times while scrolling.
        Log.e("CUrrent Id", items.get(position).getUser_id() + "_" + global.getPrefString(AppConstant.USER_UNIQUE_ID));
        // A message with no user id counts as the current user's own. Otherwise the match ignores
        // case: id "Ab12" against a stored "ab12" gives SENDER, while "cd34" gives RECIPIENT.
        if (items.get(position).getUser_id()==null)
        {
            return SENDER;
        }
        else if (items.get(position).getUser_id().equalsIgnoreCase( global.getPrefString(AppConstant.USER_UNIQUE_ID))) {
            return SENDER;
        } else {
            return RECIPIENT;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than the two codes falls back to the sender layout and holder.
        switch (viewType) {
            case RECIPIENT:
                View recipientView = inflater.inflate(R.layout.layout_received_message, parent, false);
                viewHolder = new ViewHolderRecipient(recipientView);
                break;
            case SENDER:
                View senderView = inflater.inflate(R.layout.layout_sender_message, parent, false);
                viewHolder = new ViewHolderSender(senderView);
                break;
            default:
                View defaultView = inflater.inflate(R.layout.layout_sender_message, parent, false);
                viewHolder = new ViewHolderSender(defaultView);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatUserMessageModel message = items.get(position);
        try {
            // The switch uses the holder's own type, so each cast matches the class that
            // onCreateViewHolder built for that code. An exception from either configure method is
            // printed, and the row keeps whatever it showed before.
            switch (holder.getItemViewType()) {
                case RECIPIENT:
                    configureRecipientView((ViewHolderRecipient) holder, position);
                    break;
                case SENDER:
                    configureSenderView((ViewHolderSender) holder, position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureSenderView(ViewHolderSender holder, int position) {
        try {
            // The index is read inside the try, so a bad position is printed here and does not
            // reach the caller.
            ChatUserMessageModel message = items.get(position);
            holder.getSenderMessageTextView().setText(message.getMsg());
            holder.getSenderMessageTimeTextView().setText(message.getCreated_date());
            // When the profile is null or empty, the placeholder is loaded, so a recycled row
            // drops the picture it already had.
            if (message.getProfile() != null && !message.getProfile().isEmpty()) {
                Glide.with(ctx)
                        .load(message.getProfile())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_app_placeholder)
                                .error(R.drawable.ic_app_placeholder))
                        .into(holder.getSenderProfilePicView());

            } else {
                Glide.with(ctx).load(R.drawable.ic_app_placeholder).into(holder.getSenderProfilePicView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureRecipientView(ViewHolderRecipient holder, int position) {
        // Here the index is read outside the try, so an out-of-range position reaches
        // onBindViewHolder's catch instead.
        ChatUserMessageModel message = items.get(position);
        try {
            holder.getRecipientMessageTextView().setText(message.getMsg());
            holder.getRecipientMessageTimeTextView().setText(message.getCreated_date());
            if (message.getProfile() != null && !message.getProfile().isEmpty()) {
                // Picasso.get() returns the shared instance, and the same drawable is used while
                // the image loads and when it fails.
                Picasso.get()
                        .load(message.getProfile())
                        .placeholder(R.drawable.ic_app_placeholder)
                        .error(R.drawable.ic_app_placeholder)
                        .into(holder.getReceiverProfilePicView());

            } else {
                Picasso.get().load(R.drawable.ic_app_placeholder).into(holder.getReceiverProfilePicView());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Multiplies by the display density and rounds to the nearest pixel. For example, 3 dp at
     * density 1.5 gives 4.5, which rounds to 5.
     */
    public int dpToPx(final int dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the position itself, so a row keeps its id only while it stays at the same index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(int position, View view, int type);

    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Holder for messages from other users. Its views are looked up once, when the row layout is
     * inflated.
     */
    public class ViewHolderRecipient extends RecyclerView.ViewHolder {

        CircleImageView imgReceiverProfilePic;
        private TextView text_view_received_name;
        private TextView text_view_received_message;
        private TextView text_received_time;

        public ViewHolderRecipient(View itemView) {
            super(itemView);
            text_view_received_name = itemView.findViewById(R.id.text_view_received_name);
            text_view_received_message = itemView.findViewById(R.id.text_view_received_message);
            text_received_time = itemView.findViewById(R.id.text_received_time);
            imgReceiverProfilePic = itemView.findViewById(R.id.imgReceiverProfilePic);
        }

        public TextView getRecipientUserNameTextView() {
            return text_view_received_name;
        }

        public TextView getRecipientMessageTextView() {
            return text_view_received_message;
        }

        public TextView getRecipientMessageTimeTextView() {
            return text_received_time;
        }

        public CircleImageView getReceiverProfilePicView() {
            return imgReceiverProfilePic;
        }

    }

    /**
     * Holder for the current user's own messages, built on layout_sender_message, which is also
     * the fallback layout.
     */
    public class ViewHolderSender extends RecyclerView.ViewHolder {

        TextView text_view_sender_name;
        TextView text_view_sender_message;
        TextView text_sender_time;
        CircleImageView imgSenderProfilePic;


        public ViewHolderSender(View itemView) {
            super(itemView);
            text_view_sender_name = itemView.findViewById(R.id.text_view_sender_name);
            text_view_sender_message = itemView.findViewById(R.id.text_view_sender_message);
            text_sender_time = itemView.findViewById(R.id.text_sender_time);
            imgSenderProfilePic = itemView.findViewById(R.id.imgSenderProfilePic);
        }

        public TextView getSenderUserNameTextView() {
            return text_view_sender_name;
        }

        public TextView getSenderMessageTextView() {
            return text_view_sender_message;
        }

        public TextView getSenderMessageTimeTextView() {
            return text_sender_time;
        }

        public CircleImageView getSenderProfilePicView() {
            return imgSenderProfilePic;
        }

    }
}
