// Stand-in for the mobile template library: the home page cards a user chose to show.
package kd.scmc.msmob.pojo;

import java.util.ArrayList;
import java.util.List;

public class CardData {

    private final List<Card> selectedCards = new ArrayList<>();

    /** The cards of the given ids, in that order. */
    public CardData(List<String> cardIds) {
        for (String id : cardIds) {
            selectedCards.add(new Card(id));
        }
    }

    public List<Card> getSelectedCards() {
        return selectedCards;
    }

    /** One chosen card: the key of its container. */
    public static class Card {

        private final String id;

        public Card(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
