/*
 * Shows product items in center_busy_list rows with a name, a price, a contact and an optional
 * picture. The adapter keeps the list by reference and reads it on every bind and count, so a
 * caller that changes the list must notify the adapter before the rows match it.
 */
package Helpers;

import Models.ProductItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.List;

public class CenterBusyListAdapter extends RecyclerView.Adapter<CenterBusyListAdapter.MyViewHolder> {
    private List<ProductItem> productList;
    /**
     * Holds the row's views, found once per inflated row and reused for every later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textViewName;
        public TextView textViewPrice;
        public TextView textViewContact;
        public ImageView imageViewPic;

        public MyViewHolder(View view)
        {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewCategory);
            // The field named textViewPrice is bound to the textViewLocation view, and that view
            // is where the price text appears.
            textViewPrice = (TextView) view.findViewById(R.id.textViewLocation);
            textViewContact = (TextView)view.findViewById(R.id.textViewContact);
            imageViewPic= (ImageView)view.findViewById(R.id.imageView);
        }
    }

    public CenterBusyListAdapter(List<ProductItem> productList) {
        this.productList = productList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        // Each row uses the one layout, whatever the view type.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.center_busy_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        ProductItem prodItem = productList.get(position);
        holder.textViewName.setText(prodItem.getName());
        holder.textViewPrice.setText(prodItem.getPrice());
        holder.textViewContact.setText(prodItem.getContact());

        // Without a bitmap the holder's image is cleared.
        if (prodItem.getImageBitMap()!=null)
        {
            holder.imageViewPic.setImageBitmap(prodItem.getImageBitMap());
        }
        else
        {
            holder.imageViewPic.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Counting the same list that binding reads keeps positions valid.
        return productList.size();
    }
}
