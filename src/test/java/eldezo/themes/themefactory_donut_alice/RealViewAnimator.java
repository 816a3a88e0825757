package eldezo.themes.themefactory_donut_alice;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Puts Android's own ViewAnimator back in place of Robolectric's shadow, whose displayed child
 * never wraps round, so that a TextSwitcher shows the text last set.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
