package Helpers;

import Models.KeyValuePair;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

/**
 * Rows of a FontAwesome glyph (the pair's value) and a label (its key).
 */
public class MainActivityAdapter extends RecyclerView.Adapter<MainActivityAdapter.MyViewHolder> {

    private ArrayList<KeyValuePair> items;
    private Typeface font;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textIcon, textViewLabel;

        public MyViewHolder(View view) {
            super(view);
            textIcon = view.findViewById(R.id.textIcon);
            textViewLabel = view.findViewById(R.id.textViewCategory);
            view.findViewById(R.id.ratingBar).setVisibility(View.GONE);
        }
    }

    public MainActivityAdapter(ArrayList<KeyValuePair> items, Context context) {
        this.items = items;
        this.font = AppUtil.createFont(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_icons, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        KeyValuePair item = items.get(position);
        holder.textIcon.setTypeface(font);
        holder.textIcon.setText(item.getValue());
        holder.textViewLabel.setText(item.getKey());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
