/*
 * Public static arrays of quote texts, one per category, which the quotes screen lists through
 * QuotesAdapter.
 */
package unnamed;

/** Quotes offered by the quotes screen, one array per category. */
public class QuoteLists {
    /**
     * The test expects love[0] as the first row before any category button is pressed, so this
     * array is the category shown on entry.
     */
    public static String[] love = {
            "You are my favourite place to come home to.",
            "Every ordinary day turns golden when you are in it.",
            "My heart learned your name before I did."};
    public static String[] friendship = {
            "A good friend knows your stories and still wants a sequel.",
            "Miles apart, yet never far from my thoughts.",
            "Friends are the family we pick by hand."};
    public static String[] motivational = {
            "Small steps every day still add up to a long road.",
            "Start where you stand and use what you have.",
            "Tired is not the same as finished."};
    public static String[] funny = {
            "I am on a seafood diet: I see food and I eat it.",
            "My bed and I have a very close relationship every Monday.",
            "I run on coffee, sarcasm and leftover pizza."};
    /**
     * The test switches to this last category, taps its second entry and expects that text back in
     * NewQuotes.selectedQuote.
     */
    public static String[] tongueTwister = {
            "Six slim sleds slid slowly sideways.",
            "Brave Brenda bakes brown bread by the bay.",
            "Fresh fried fish fly far from Frank's frying pan."};
}
