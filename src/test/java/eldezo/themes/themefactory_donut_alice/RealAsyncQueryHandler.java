package eldezo.themes.themefactory_donut_alice;

import android.content.AsyncQueryHandler;

import org.robolectric.annotation.Implements;

/**
 * Puts Android's own, asynchronous AsyncQueryHandler back in place of Robolectric's synchronous
 * shadow, so that a query completes after Template.setScreen has stored its settings.
 */
@Implements(AsyncQueryHandler.class)
public class RealAsyncQueryHandler {
}
