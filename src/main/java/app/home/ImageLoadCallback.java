/*
 * Glide listener for one event's image preload within a batch. A success adds the event to the
 * shared list, and either outcome increments the shared counter. The callback that brings the
 * counter to total sets up the banner with the events whose images loaded.
 */
package app.home;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.bitspark.android.beans.EventBean;
import strings.StringDecoder;

public final class ImageLoadCallback implements RequestListener<Drawable> {

    public final HomeFragment fragment;
    /**
     * Shared by all listeners of a batch; incrementAndGet hands each call a distinct value, so
     * exactly one callback sees total.
     */
    public final AtomicInteger completed;
    public final int total;
    /**
     * Filled in completion order, not in the order of the response, and holds only events whose
     * image loaded.
     */
    public final ArrayList<EventBean> images;
    public final EventBean event;

    public ImageLoadCallback(final HomeFragment fragment, final AtomicInteger completed,
                      final int total, final ArrayList<EventBean> images, final EventBean event) {
        this.fragment = fragment;
        this.completed = completed;
        this.total = total;
        this.images = images;
        this.event = event;
    }

    @Override
    public final boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);
        StringDecoder.decode("", "");
        Objects.toString(e);
        // A failed event is left out of images but still counted, so the batch can finish.
        if (completed.incrementAndGet() == total) {
            // Every load has finished, set up the banner
            HomeFragment.setupBanner(fragment, images);
        }
        // Returning false lets Glide go on to notify the target as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target,
                                         final DataSource dataSource, final boolean isFirstResource) {
        final Drawable image = (Drawable) drawable;
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(model);

        // Successfully downloaded
        images.add(event);

        if (completed.incrementAndGet() == total) {
            // Every load has finished, set up the banner
            HomeFragment.setupBanner(fragment, images);
        }
        return false;
    }
}
