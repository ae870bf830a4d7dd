/*
 * Shows messages in a list whose adapter comes from the host activity, and reports a tapped
 * message back to that activity. onAttach reads the adapter through ModelSource.getModel() and,
 * when the cast works, keeps the activity as a MessageSelectionListener. onCreateView, which the
 * fragment lifecycle runs after onAttach, binds that adapter to the list view and routes item
 * clicks to the listener, and onDetach drops the listener.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oblabex.optilink.R;

public class MessageListFragment extends Fragment
{

    private MessageAdapter adapter;
    private MessageSelectionListener listener;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle)
    {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.messagelist_fragment, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.messagelistfragment_layout);
        final ListView listView = (ListView) view.findViewById(R.id.messagelistfragment_listview);
        listView.setAdapter(adapter);
        // The clicked position n indexes the adapter directly, and the item is cast to Message2,
        // so the adapter must hold Message2 items.
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterview, View av, int n, long l)
            {
                MessageListFragment self = MessageListFragment.this;
                Message2 message = (Message2)self.adapter.getItem(n);
                self.listener.onMessageSelected(message);
            }
        });
        return view;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
           adapter = ((ModelSource)activity).getModel();
        }

        catch(ClassCastException classcastexception)
        {
            // A host that is not a ModelSource fails attachment with a new ClassCastException
            // carrying the activity's toString().
            throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must implement MessageAdapterProvider").toString());
        }


        try
        {
            listener = (MessageSelectionListener)activity;
            return;
        }

        catch (ClassCastException classcastexception1)
        {
            // Implementing MessageSelectionListener is optional for attaching: a failed cast is
            // swallowed and leaves listener as it was, null on a first attach.
            return;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    public interface MessageSelectionListener
    {

        void onMessageSelected(Message2 message2);
    }
}
