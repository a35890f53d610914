/*
 * Shows group chat messages as bubbles, copying the starting list and appending further messages
 * through addMessage. Each message's left flag sets three things together: the bubble background,
 * whether the sender name is shown, and whether the bubble sits left or right. The timestamp is
 * cleaned and formatted by DeviceCurrentDate without the year.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.GroupChatMetadata;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class GroupChatAdapter extends
        RecyclerView.Adapter<GroupChatAdapter.ChatViewHolder> {
    Context _mcontext;
    ArrayList<GroupChatMetadata> chatMessagesList = new ArrayList<GroupChatMetadata>();

    public GroupChatAdapter(Context context, ArrayList<GroupChatMetadata> list) {
        super();
        _mcontext = context;
        chatMessagesList = new ArrayList<GroupChatMetadata>();
        // The adapter keeps its own list, so later changes to the caller's list are not reflected
        // here.
        chatMessagesList.addAll(list);
    }

    /**
     * Adds a single message.
     */
    public void addMessage(GroupChatMetadata metaData) {
        // Only appends to the end. The RecyclerView shows the new row once the caller triggers one
        // of the adapter's notify methods.
        chatMessagesList.add(metaData);
    }

    @Override
    public int getItemCount() {
        return chatMessagesList.size();
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        try {
            GroupChatMetadata chatMessageObj = chatMessagesList.get(position);

            holder.chatText.setText(chatMessageObj.message);
            // When left is true, the row uses the from_chat background, shows the sender name and
            // aligns left. When it is false, it uses to_chat, hides the name and aligns right.
            holder.mainLayout
                    .setBackgroundResource(chatMessageObj.left ? R.drawable.from_chat
                            : R.drawable.to_chat);
            holder.chatSenderName
                    .setVisibility(chatMessageObj.left ? View.VISIBLE
                            : View.GONE);
            holder.singleMessageContainer
                    .setGravity(chatMessageObj.left ? Gravity.LEFT
                            : Gravity.RIGHT);
            // The name is set even when it is hidden, so it is ready if the view becomes visible.
            holder.chatSenderName.setText(chatMessageObj.getSender_name());
            // Literal "%20" sequences become spaces before formatting. A null date_time throws,
            // and the catch leaves the date text empty.
            holder.chatDateTime.setText("");
            holder.chatDateTime
                    .setText(DeviceCurrentDate.getDatewithtimeWithoutyear(chatMessageObj
                            .getDate_time().replaceAll("%20", " ")));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.inflate_chat_bubble, viewGroup, false);
        ChatViewHolder viewholder = new ChatViewHolder(v);
        return viewholder;
    }

    /**
     * Holds the bubble's text, sender name, date, alignment container and background layout, all
     * looked up once per holder.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView chatText, chatSenderName, chatDateTime;

        private LinearLayout singleMessageContainer;

        private RelativeLayout mainLayout;

        public ChatViewHolder(View itemView) {
            super(itemView);

            mainLayout = (RelativeLayout) itemView
                    .findViewById(R.id.main_layout);
            chatSenderName = (TextView) itemView.findViewById(R.id.sender_name);
            chatDateTime = (TextView) itemView.findViewById(R.id.date_time);
            singleMessageContainer = (LinearLayout) itemView
                    .findViewById(R.id.singleMessageContainer);
            chatText = (TextView) itemView.findViewById(R.id.singleMessage);
        }

    }
}
