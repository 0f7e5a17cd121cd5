// Stand-in for the AT Internet SDK's Privacy: keeps the visitor mode, added to each hit.
package com.atinternet.tracker;

public class Privacy {
    static volatile VisitorMode mode;

    /**
     * Only Exempt exists here; the AT Internet SDK's VisitorMode also has other modes, such as
     * opt-in and opt-out.
     */
    public enum VisitorMode { Exempt }

    public static void setVisitorMode(VisitorMode visitorMode) { mode = visitorMode; }
}
