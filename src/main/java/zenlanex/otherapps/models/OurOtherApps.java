package zenlanex.otherapps.models;

import java.util.ArrayList;

/**
 * The other-apps list; Gson fills it from the "otherAppsList" key of the bundled JSON file.
 */
public class OurOtherApps {

    private ArrayList<OurOtherAppModel> otherAppsList = new ArrayList<>();

    public ArrayList<OurOtherAppModel> getOtherAppsList() {
        return otherAppsList;
    }
}
