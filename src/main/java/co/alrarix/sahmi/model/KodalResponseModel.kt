/*
 * A typed ArrayList of KodalResponseModelItem, so a JSON array can deserialize straight into it;
 * each override only delegates to ArrayList.
 */
package co.alrarix.sahmi.model

class KodalResponseModel : java.util.ArrayList<KodalResponseModelItem>() {
    override fun contains(element: KodalResponseModelItem): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: KodalResponseModelItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: KodalResponseModelItem): Int {
        return super.lastIndexOf(element)
    }
    /**
     * Removes just the first equal element, returning false when none matches.
     */
    override fun remove(element: KodalResponseModelItem): Boolean {
        return super.remove(element)
    }
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    override fun removeAt(index: Int): KodalResponseModelItem {
        return super.removeAt(index)
    }

}
