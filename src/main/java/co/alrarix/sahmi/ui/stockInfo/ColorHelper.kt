/*
 * Maps a title to a hex color by keyword match, defaulting to dark when none matches.
 */
package co.alrarix.sahmi.ui.stockInfo

object ColorHelper {

    fun getColorHexForTitle(
        title: String,
        isBottomStatus: Boolean = false
    ): String {
        var backColor = "#1c202c"

        if (title.contains("فروش") || title.contains("sell") || title.contains("نزولی"))
            backColor = "#fe414b"

        // Runs after the first check, so titles matching both get this color.
        if (title.contains("خرید") || title.contains("buy") || title.contains("صعودی"))
            backColor = "#08d8a6"

        if(title.contains("خنثی"))
            if(!isBottomStatus)
                backColor="#FFFFFF"

        return backColor
    }

}
