// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib): what dismisses the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    anywhere
}
