// Stand-in for the host app's channel (not part of this project): benchMark is the name its logo
// is looked up by.
package core.base.model;

public class Channel {
    public String benchMark;
}
