package Helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Payment-method picker: shows the message and the options, and hands the tapped option's
 * index to the host activity, which must implement PaymentDialogListener.
 */
public class DailogPayment extends DialogFragment {

    public interface PaymentDialogListener {
        void onDialogListViewClick(DialogFragment dialog, int which);
    }

    private PaymentDialogListener listener;

    public void setData(String message, String[] options) {
        setData(message, options, "Payment");
    }

    /**
     * Kept in the arguments, so the dialog shows the same after the activity is recreated.
     */
    public void setData(String message, String[] options, String title) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putStringArray("options", options);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PaymentDialogListener) {
            listener = (PaymentDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PaymentDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                args.getStringArray("options")));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onDialogListViewClick(DailogPayment.this, position);
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setView(listView)
                .create();
    }
}
