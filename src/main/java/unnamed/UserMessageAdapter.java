package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.JsonUtils;
import com.syvero.messagemodule.business.ui.model.IMUserMessage;
import com.syvero.messagemodule.im.rcmessage.AdMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The manager's (system notice) messages, newest first: each row shows the title and text of the
 * AdMessage in the message's Content. Pages merge in by message id, so a page of older or newer
 * messages extends the list without doubles.
 */
public class UserMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onMessageClick(AdMessage adMessage, IMUserMessage message, int position);
    }

    private final OnItemClickListener listener;
    private final List<IMUserMessage> messages = new ArrayList<>();

    public UserMessageAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<IMUserMessage> getMessages() {
        return messages;
    }

    /** Merges the messages in (a message with a known id replaces the old one) and tells the list. */
    public void setMessages(List<IMUserMessage> page) {
        Map<String, IMUserMessage> byId = new LinkedHashMap<>();
        for (IMUserMessage m : messages) {
            byId.put(m.getID(), m);
        }
        if (page != null) {
            for (IMUserMessage m : page) {
                byId.put(m.getID(), m);
            }
        }
        messages.clear();
        messages.addAll(byId.values());
        Collections.sort(messages, new Comparator<IMUserMessage>() {
            @Override
            public int compare(IMUserMessage a, IMUserMessage b) {
                return Long.compare(b.getSendTimeStamp(), a.getSendTimeStamp());
            }
        });
        notifyDataSetChanged();
    }

    /** The id of the oldest message shown (the start of the next older page), or null. */
    public String getOldestId() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getID();
    }

    /** The id of the newest message shown, or null. */
    public String getNewestId() {
        return messages.isEmpty() ? null : messages.get(0).getID();
    }

    private static AdMessage adMessageOf(IMUserMessage message) {
        AdMessage ad = null;
        try {
            ad = JsonUtils.fromJson(message.getContent(), AdMessage.class);
        } catch (RuntimeException e) {
            // content that is no AdMessage shows as an empty one
        }
        return ad == null ? new AdMessage() : ad;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AdMessage ad = adMessageOf(messages.get(position));
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(ad.title);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(ad.content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    IMUserMessage message = messages.get(pos);
                    listener.onMessageClick(adMessageOf(message), message, pos);
                }
            }
        });
    }
}
