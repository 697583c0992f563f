// Stand-in for tw.com.tp6gl4cj86's java_tool (no registry serves it): OlisDialogFragment, a
// DialogFragment that opens and closes on a rebound spring.
package tw.com.tp6gl4cj86.java_tool.Fragment.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

/**
 * {@link #mDialogSpring} is made in {@link #onCreateView} (then the listener's initSpring() runs
 * and one update at 0 is sent), heads for 1 in {@link #onStart}, and heads back for 0 on
 * {@link #dismissAllowingStateLoss}; the dialog really dismisses once the spring rests at 0.
 * Subclasses call {@link #setDialogListener} before {@code super.onCreateView(...)}.
 */
public class OlisDialogFragment extends DialogFragment {
    protected Spring mDialogSpring;

    private DialogListenerAdapter mDialogListener = new DialogListenerAdapter();
    private SpringConfig mSpringConfig = SpringConfig.defaultConfig;
    private boolean mClosing;

    private final SpringListener mSpringListener = new SimpleSpringListener() {
        @Override
        public void onSpringUpdate(Spring spring) {
            mDialogListener.onSpringUpdate(spring);
        }

        @Override
        public void onSpringEndStateChange(Spring spring) {
            mDialogListener.onSpringEndStateChange(spring);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            if (mClosing && spring.getEndValue() == 0) {
                dismissNow();
            }
        }
    };

    /** Callbacks of the dialog spring and of the Back key; all empty by default. */
    public static class DialogListenerAdapter {
        /** Once per view, right after the spring is made (the subclass's views are bound). */
        public void initSpring() {
        }

        public void onSpringUpdate(Spring spring) {
        }

        /** The spring's target changed: 1 when opening, 0 when closing. */
        public void onSpringEndStateChange(Spring spring) {
        }

        /** Back was pressed while the dialog shows; the dialog stays unless this dismisses it. */
        public void onKeyBack() {
        }
    }

    public void setDialogListener(DialogListenerAdapter listener) {
        mDialogListener = listener != null ? listener : new DialogListenerAdapter();
    }

    /** Origami tension and friction of the dialog spring (default 40, 7). */
    public void setSpringConfig(double tension, double friction) {
        mSpringConfig = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        if (mDialogSpring != null) {
            mDialogSpring.setSpringConfig(mSpringConfig);
        }
    }

    /** Shows on the activity's support fragment manager (the activity must be a FragmentActivity). */
    public void show(Activity activity) {
        show(((FragmentActivity) activity).getSupportFragmentManager(), getClass().getName());
    }

    /** Added to its activity and its view still there. */
    public boolean isAlive() {
        return isAdded() && getView() != null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                mDialogListener.onKeyBack();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mDialogSpring = SpringSystem.create().createSpring()
                .setSpringConfig(mSpringConfig)
                .addListener(mSpringListener);
        mDialogListener.initSpring();
        mDialogSpring.setCurrentValue(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialogSpring != null && !mClosing) {
            mDialogSpring.setEndValue(1);
        }
    }

    /**
     * Sends the spring back to 0 and dismisses once it rests there; at once when the view is gone
     * or the spring already rests at 0. Further calls while closing do nothing.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (mClosing) {
            return;
        }
        mClosing = true;
        if (mDialogSpring == null || getView() == null
                || (mDialogSpring.getCurrentValue() == 0 && mDialogSpring.isAtRest())) {
            dismissNow();
        } else {
            mDialogSpring.setEndValue(0);
        }
    }

    @Override
    public void onDestroyView() {
        if (mDialogSpring != null) {
            mDialogSpring.destroy();
            mDialogSpring = null;
        }
        if (mClosing) {
            dismissNow();
        }
        super.onDestroyView();
    }

    private void dismissNow() {
        super.dismissAllowingStateLoss();
    }
}
