/*
 * Shows statement entries as transaction_list rows with narration, date, an unsigned amount with a
 * currency prefix, and an arrow icon coloured by direction. A FontAwesome typeface from the app
 * assets is loaded once when the adapter is built and applied to each row's icon text, alongside a
 * green down arrow for positive amounts and a red up arrow otherwise.
 */
package Helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;

public class StatementAdapter  extends  RecyclerView.Adapter<StatementAdapter.MyViewHolderHere>{

    private ArrayList<StatementList> itemsList;
    private Context context;
    Typeface font;

    public class MyViewHolderHere extends RecyclerView.ViewHolder {

        public TextView textIcon;
        public TextView textViewTrans, textViewTranDate, textViewAmount;

        public MyViewHolderHere(View view) {
            super(view);
            textIcon = view.findViewById(R.id.textIcon);
            textViewTrans = (TextView) view.findViewById(R.id.textViewTrans);
            textViewTranDate = (TextView) view.findViewById(R.id.textViewTranDate);
            textViewAmount = (TextView) view.findViewById(R.id.textViewAmount);

        }//end of constructor
    }


    public StatementAdapter(ArrayList<StatementList> itemsList, Context context) {
        this.itemsList = itemsList;
        this.context = context;
        // Loading the font from assets once here avoids reading the file on every bind; the asset
        // must exist or construction fails.
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    @Override
    public MyViewHolderHere onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_list, parent, false);

        return new MyViewHolderHere(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolderHere holder, int position) {
        StatementList trans = itemsList.get(position);
        holder.textViewTrans.setText(trans.getNarration());
        holder.textViewTranDate.setText(trans.getDate());
        // The sign is dropped and "UGX" is used when currency is null, so an amount of -2500 with
        // no currency shows as "UGX" joined directly to 2500.
        holder.textViewAmount.setText((trans.getCurrency() !=  null ?  trans.getCurrency() : "UGX") +String.valueOf(trans.getAmount() < 0 ? trans.getAmount()* -1 : trans.getAmount() ));
        holder.textIcon.setTypeface(font);
        // Only amounts above zero get the green down arrow; zero and negatives get the red up
        // arrow.
        if(trans.getAmount() > 0 ){ // we are depositing amount
           holder.textIcon.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_arrow_down).actionBarSize().colorRes(R.color.greenColor), null, null, null);
        }else{//we are witdrawing money
            holder.textIcon.setCompoundDrawables(new IconDrawable(context, FontAwesomeIcons.fa_arrow_up).actionBarSize().colorRes(R.color.redColor), null, null, null);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }
}
