package Helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

/**
 * One tile per letter label, such as "A(12)".
 */
public class NamesAlphabetAdapater extends RecyclerView.Adapter<NamesAlphabetAdapater.MyViewHolder> {

    private String[] letters;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewAlpha;

        public MyViewHolder(View view) {
            super(view);
            textViewAlpha = view.findViewById(R.id.textViewAlpha);
        }
    }

    public NamesAlphabetAdapater(String[] letters) {
        this.letters = letters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textViewAlpha.setText(letters[position]);
    }

    @Override
    public int getItemCount() {
        return (letters != null) ? letters.length : 0;
    }
}
