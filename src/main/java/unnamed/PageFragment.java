/*
 * A base fragment for simple pages: subclasses pass a layout and a target class, and onCreateView
 * inflates the layout and wires the optional button to start that class.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlavex.xaxvideoplayer.R;

/**
 * A plain page: inflates its layout, and its button btnOpen, where it has one, opens the screen
 * given. Each page is a subclass with a constructor of no arguments, so that it can be restored.
 */
public abstract class PageFragment extends Fragment {
    public final int layoutId;
    public final Class<?> screen;

    public PageFragment(int layoutId, Class<?> screen) {
        this.layoutId = layoutId;
        this.screen = screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId, container, false);
        View openButton = rootView.findViewById(R.id.btnOpen);
        // Layouts without btnOpen get no click handling.
        if (openButton != null) {
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity is read at click time, not when the view is made.
                    startActivity(new Intent(getActivity(), screen));
                }
            });
        }
        return rootView;
    }
}
