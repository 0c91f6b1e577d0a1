/*
 * Plain data for one banner slot; the three-argument constructor fills a local placeholder image,
 * a title and a tag, and the empty one leaves every field at its default.
 */
package org.bitspark.android.beans;

/**
 * A home-banner event: an image with a title that leads to a live group or VoD category (tag) or to the
 * details of a channel (channel). The banner's placeholder is a local image (imageRes).
 */
public class EventBean {
    public int imageRes;
    public String image;
    public String title;
    public int tag;
    public int channel;

    public EventBean() {
    }

    public EventBean(int imageRes, String title, int tag) {
        this.imageRes = imageRes;
        this.title = title;
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Leaves imageRes out of the text.
        return "EventBean{title=" + title + ", tag=" + tag + ", channel=" + channel + ", image=" + image + "}";
    }
}
