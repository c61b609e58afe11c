package Helpers;

import Models.MyBusiness;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;

/**
 * The user's businesses: logo, name and role. Shows the caller's list itself, which is filled in
 * place.
 */
public class MyBusinessAdapter extends RecyclerView.Adapter<MyBusinessAdapter.MyViewHolder> {

    private ArrayList<MyBusiness> businessList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textViewName, textViewRole;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            textViewName = view.findViewById(R.id.textViewCategory);
            textViewRole = view.findViewById(R.id.textViewLocation);
        }
    }

    public MyBusinessAdapter(ArrayList<MyBusiness> businessList, Context context) {
        this.businessList = businessList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyBusiness business = businessList.get(position);
        holder.textViewName.setText(business.getName());
        holder.textViewRole.setText(business.getRole());
        // Rows are recycled, so a business without a logo clears the previous one.
        holder.imageView.setImageBitmap(business.getBitmap());
    }

    @Override
    public int getItemCount() {
        return businessList.size();
    }
}
