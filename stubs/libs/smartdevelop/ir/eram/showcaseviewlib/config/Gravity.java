// Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib): where the text goes; auto picks the roomier side.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto
}
