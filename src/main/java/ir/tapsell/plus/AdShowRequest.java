package ir.tapsell.plus;

import ir.tapsell.plus.model.ZoneModel;

/**
 * A request to show a zone's loaded ad; the listener receives the show's events.
 */
public class AdShowRequest {
    public AdShowListener listener;
    public String zoneId;
    public ZoneModel zoneModel;
    public AdHolder holder;
    /**
     * When true, the native template replaces whatever the holder's parent already contains.
     */
    public boolean replaceContent;
}
