/*
 * Holds fixed arrays of Android drawable resource ids, grouped by theme, plus three factory
 * methods that wrap those arrays into lists of PatternModern. Each entry pairs a string, an icon
 * resource id and one id array. Every factory call builds a fresh ArrayList, so a caller can add,
 * remove or reorder entries without affecting other callers' lists, but the same array objects are
 * handed to every new PatternModern. asList gives a read-only List<Integer> view over any int
 * array without copying it. The class also carries string constants for asset path pieces and
 * remote addresses, and none of the code here reads them.
 */
package com.alrotix.collagemaker.quickgrid.util;

import com.alrotix.collagemaker.quickgrid.R;
import com.alrotix.collagemaker.quickgrid.photosquare.modern.PatternModern;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class keeps no instance state, so callers reach everything
 * through the class name.
 */
public class ResourceUltil {
    /**
     * These path and name pieces are public and not final, so any class can read or reassign them
     * at run time, and a reader sees whatever value was last stored. Nothing in this class reads
     * them.
     */
    public static String FILTER_PATH = "video_filter/";
    public static String FILTER_NAME = "filter";
    public static String FRAME_PATH = "frame/";
    public static String FRAME_NAME = "frame";
    /**
     * The extension string includes its leading dot, so it can be appended directly to a base name
     * without adding a separator.
     */
    public static String PNG_EXTENTION = ".png";
    /**
     * Holds twelve ids, cute1 through cute12, in numeric order, so index i holds the drawable
     * numbered i+1. listPattern passes this array in its third entry.
     */
    private static final int[] mCute = {R.drawable.cute1, R.drawable.cute2,
            R.drawable.cute3, R.drawable.cute4, R.drawable.cute5,
            R.drawable.cute6, R.drawable.cute7, R.drawable.cute8,
            R.drawable.cute9, R.drawable.cute10, R.drawable.cute11,
            R.drawable.cute12
    };
    /**
     * Holds fifteen heart ids in numeric order, for example mlove[14] is heart15. listPattern
     * passes this array in its second entry.
     */
    private static final int[] mlove = {R.drawable.heart1, R.drawable.heart2, R.drawable.heart3,
            R.drawable.heart4, R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,
            R.drawable.heart8, R.drawable.heart9, R.drawable.heart10,
            R.drawable.heart11, R.drawable.heart12,
            R.drawable.heart13, R.drawable.heart14, R.drawable.heart15
    };

    /**
     * Holds thirty-six tory ids in numeric order, from tory1 at index 0 to tory36 at index 35.
     * listPattern passes this array in its first entry.
     */
    private static final int[] mStory = {R.drawable.tory1, R.drawable.tory2, R.drawable.tory3,
            R.drawable.tory4, R.drawable.tory5, R.drawable.tory6, R.drawable.tory7,
            R.drawable.tory8, R.drawable.tory9, R.drawable.tory10, R.drawable.tory11,
            R.drawable.tory12, R.drawable.tory13, R.drawable.tory14, R.drawable.tory15,
            R.drawable.tory16, R.drawable.tory17, R.drawable.tory18, R.drawable.tory19,
            R.drawable.tory20, R.drawable.tory21, R.drawable.tory22, R.drawable.tory23,
            R.drawable.tory24, R.drawable.tory25, R.drawable.tory26, R.drawable.tory27,
            R.drawable.tory28, R.drawable.tory29, R.drawable.tory30, R.drawable.tory31,
            R.drawable.tory32, R.drawable.tory33, R.drawable.tory34, R.drawable.tory35,
            R.drawable.tory36};
    /**
     * Holds fifteen violet ids in numeric order. listPattern passes this array in its fourth and
     * last entry.
     */
    private static final int[] mViolet = {R.drawable.violet1, R.drawable.violet2, R.drawable.violet3,
            R.drawable.violet4, R.drawable.violet5, R.drawable.violet6, R.drawable.violet7,
            R.drawable.violet8, R.drawable.violet9, R.drawable.violet10, R.drawable.violet11,
            R.drawable.violet12, R.drawable.violet13, R.drawable.violet14, R.drawable.violet15
    };

    /**
     * Holds eighty emoticon_smile ids in numeric order, so index 0 is emoticon_smile1 and index 79
     * is emoticon_smile80. lisSticker places this array second.
     */
    private static final int[] lstStickerSmile = {R.drawable.emoticon_smile1, R.drawable.emoticon_smile2,
            R.drawable.emoticon_smile3,
            R.drawable.emoticon_smile4,
            R.drawable.emoticon_smile5,
            R.drawable.emoticon_smile6,
            R.drawable.emoticon_smile7,
            R.drawable.emoticon_smile8,
            R.drawable.emoticon_smile9,
            R.drawable.emoticon_smile10,
            R.drawable.emoticon_smile11,
            R.drawable.emoticon_smile12,
            R.drawable.emoticon_smile13,
            R.drawable.emoticon_smile14,
            R.drawable.emoticon_smile15,
            R.drawable.emoticon_smile16,
            R.drawable.emoticon_smile17,
            R.drawable.emoticon_smile18,
            R.drawable.emoticon_smile19,
            R.drawable.emoticon_smile20,
            R.drawable.emoticon_smile21,
            R.drawable.emoticon_smile22,
            R.drawable.emoticon_smile23,
            R.drawable.emoticon_smile24,
            R.drawable.emoticon_smile25,
            R.drawable.emoticon_smile26,
            R.drawable.emoticon_smile27,
            R.drawable.emoticon_smile28,
            R.drawable.emoticon_smile29,
            R.drawable.emoticon_smile30,
            R.drawable.emoticon_smile31,
            R.drawable.emoticon_smile32,
            R.drawable.emoticon_smile33,
            R.drawable.emoticon_smile34,
            R.drawable.emoticon_smile35,
            R.drawable.emoticon_smile36,
            R.drawable.emoticon_smile37,
            R.drawable.emoticon_smile38,
            R.drawable.emoticon_smile39,
            R.drawable.emoticon_smile40,
            R.drawable.emoticon_smile41,
            R.drawable.emoticon_smile42,
            R.drawable.emoticon_smile43,
            R.drawable.emoticon_smile44,
            R.drawable.emoticon_smile45,
            R.drawable.emoticon_smile46,
            R.drawable.emoticon_smile47,
            R.drawable.emoticon_smile48,
            R.drawable.emoticon_smile49,
            R.drawable.emoticon_smile50,
            R.drawable.emoticon_smile51,
            R.drawable.emoticon_smile52,
            R.drawable.emoticon_smile53,
            R.drawable.emoticon_smile54,
            R.drawable.emoticon_smile55,
            R.drawable.emoticon_smile56,
            R.drawable.emoticon_smile57,
            R.drawable.emoticon_smile58,
            R.drawable.emoticon_smile59,
            R.drawable.emoticon_smile60,
            R.drawable.emoticon_smile61,
            R.drawable.emoticon_smile62,
            R.drawable.emoticon_smile63,
            R.drawable.emoticon_smile64,
            R.drawable.emoticon_smile65,
            R.drawable.emoticon_smile66,
            R.drawable.emoticon_smile67,
            R.drawable.emoticon_smile68,
            R.drawable.emoticon_smile69,
            R.drawable.emoticon_smile70,
            R.drawable.emoticon_smile71,
            R.drawable.emoticon_smile72,
            R.drawable.emoticon_smile73,
            R.drawable.emoticon_smile74,
            R.drawable.emoticon_smile75,
            R.drawable.emoticon_smile76,
            R.drawable.emoticon_smile77,
            R.drawable.emoticon_smile78,
            R.drawable.emoticon_smile79,
            R.drawable.emoticon_smile80
    };

    /**
     * Holds thirty-one emoticon_new ids in numeric order. lisSticker places this array tenth.
     */
    private static final int[] lstStickerSmileNew = {R.drawable.emoticon_new1,
            R.drawable.emoticon_new2, R.drawable.emoticon_new3,
            R.drawable.emoticon_new4, R.drawable.emoticon_new5,
            R.drawable.emoticon_new6, R.drawable.emoticon_new7,
            R.drawable.emoticon_new8, R.drawable.emoticon_new9,
            R.drawable.emoticon_new10, R.drawable.emoticon_new11,
            R.drawable.emoticon_new12, R.drawable.emoticon_new13,
            R.drawable.emoticon_new14, R.drawable.emoticon_new15,
            R.drawable.emoticon_new16, R.drawable.emoticon_new17,
            R.drawable.emoticon_new18, R.drawable.emoticon_new19,
            R.drawable.emoticon_new20, R.drawable.emoticon_new21,
            R.drawable.emoticon_new22, R.drawable.emoticon_new23,
            R.drawable.emoticon_new24, R.drawable.emoticon_new25,
            R.drawable.emoticon_new26, R.drawable.emoticon_new27,
            R.drawable.emoticon_new28, R.drawable.emoticon_new29,
            R.drawable.emoticon_new30, R.drawable.emoticon_new31
    };
    /**
     * Holds sixty animal_sticker ids in numeric order, although the rows differ in length.
     * lisSticker places this array eleventh.
     */
    private static final int[] lstStickerAnimals = {R.drawable.animal_sticker1, R.drawable.animal_sticker2, R.drawable.animal_sticker3, R.drawable.animal_sticker4,
            R.drawable.animal_sticker5, R.drawable.animal_sticker6, R.drawable.animal_sticker7, R.drawable.animal_sticker8, R.drawable.animal_sticker9, R.drawable.animal_sticker10,
            R.drawable.animal_sticker11, R.drawable.animal_sticker12, R.drawable.animal_sticker13, R.drawable.animal_sticker14, R.drawable.animal_sticker15, R.drawable.animal_sticker16,
            R.drawable.animal_sticker17, R.drawable.animal_sticker18, R.drawable.animal_sticker19, R.drawable.animal_sticker20, R.drawable.animal_sticker21, R.drawable.animal_sticker22,
            R.drawable.animal_sticker23, R.drawable.animal_sticker24, R.drawable.animal_sticker25, R.drawable.animal_sticker26, R.drawable.animal_sticker27, R.drawable.animal_sticker28,
            R.drawable.animal_sticker29, R.drawable.animal_sticker30, R.drawable.animal_sticker31, R.drawable.animal_sticker32, R.drawable.animal_sticker33, R.drawable.animal_sticker34,
            R.drawable.animal_sticker35, R.drawable.animal_sticker36, R.drawable.animal_sticker37, R.drawable.animal_sticker38, R.drawable.animal_sticker39, R.drawable.animal_sticker40,
            R.drawable.animal_sticker41, R.drawable.animal_sticker42, R.drawable.animal_sticker43, R.drawable.animal_sticker44, R.drawable.animal_sticker45, R.drawable.animal_sticker46,
            R.drawable.animal_sticker47, R.drawable.animal_sticker48, R.drawable.animal_sticker49, R.drawable.animal_sticker50, R.drawable.animal_sticker51, R.drawable.animal_sticker52,
            R.drawable.animal_sticker53, R.drawable.animal_sticker54, R.drawable.animal_sticker55, R.drawable.animal_sticker56, R.drawable.animal_sticker57,
            R.drawable.animal_sticker58, R.drawable.animal_sticker59, R.drawable.animal_sticker60
    };
    /**
     * Holds eighty foods_sticker ids in numeric order. lisSticker places this array twelfth and
     * last.
     */
    private static final int[] lstStickerFoods = {R.drawable.foods_sticker1, R.drawable.foods_sticker2, R.drawable.foods_sticker3, R.drawable.foods_sticker4,
            R.drawable.foods_sticker5, R.drawable.foods_sticker6, R.drawable.foods_sticker7, R.drawable.foods_sticker8, R.drawable.foods_sticker9, R.drawable.foods_sticker10,
            R.drawable.foods_sticker11, R.drawable.foods_sticker12, R.drawable.foods_sticker13, R.drawable.foods_sticker14, R.drawable.foods_sticker15, R.drawable.foods_sticker16,
            R.drawable.foods_sticker17, R.drawable.foods_sticker18, R.drawable.foods_sticker19, R.drawable.foods_sticker20, R.drawable.foods_sticker21, R.drawable.foods_sticker22,
            R.drawable.foods_sticker23, R.drawable.foods_sticker24, R.drawable.foods_sticker25, R.drawable.foods_sticker26, R.drawable.foods_sticker27, R.drawable.foods_sticker28,
            R.drawable.foods_sticker29, R.drawable.foods_sticker30, R.drawable.foods_sticker31, R.drawable.foods_sticker32, R.drawable.foods_sticker33, R.drawable.foods_sticker34,
            R.drawable.foods_sticker35, R.drawable.foods_sticker36, R.drawable.foods_sticker37, R.drawable.foods_sticker38, R.drawable.foods_sticker39, R.drawable.foods_sticker40,
            R.drawable.foods_sticker41, R.drawable.foods_sticker42, R.drawable.foods_sticker43, R.drawable.foods_sticker44, R.drawable.foods_sticker45, R.drawable.foods_sticker46,
            R.drawable.foods_sticker47, R.drawable.foods_sticker48, R.drawable.foods_sticker49, R.drawable.foods_sticker50, R.drawable.foods_sticker51, R.drawable.foods_sticker52,
            R.drawable.foods_sticker53, R.drawable.foods_sticker54, R.drawable.foods_sticker55, R.drawable.foods_sticker56, R.drawable.foods_sticker57, R.drawable.foods_sticker58,
            R.drawable.foods_sticker59, R.drawable.foods_sticker60, R.drawable.foods_sticker61, R.drawable.foods_sticker62, R.drawable.foods_sticker63, R.drawable.foods_sticker64,
            R.drawable.foods_sticker65, R.drawable.foods_sticker66, R.drawable.foods_sticker67, R.drawable.foods_sticker68, R.drawable.foods_sticker69, R.drawable.foods_sticker70,
            R.drawable.foods_sticker71, R.drawable.foods_sticker72, R.drawable.foods_sticker73, R.drawable.foods_sticker74, R.drawable.foods_sticker75, R.drawable.foods_sticker76,
            R.drawable.foods_sticker77, R.drawable.foods_sticker78, R.drawable.foods_sticker79, R.drawable.foods_sticker80
    };
    /**
     * Holds thirty-two face_sticker ids in numeric order. lisSticker places this array third.
     */
    private static final int[] lstStickerFace = {R.drawable.face_sticker1, R.drawable.face_sticker2, R.drawable.face_sticker3, R.drawable.face_sticker4,
            R.drawable.face_sticker5, R.drawable.face_sticker6, R.drawable.face_sticker7, R.drawable.face_sticker8, R.drawable.face_sticker9, R.drawable.face_sticker10,
            R.drawable.face_sticker11, R.drawable.face_sticker12, R.drawable.face_sticker13, R.drawable.face_sticker14, R.drawable.face_sticker15, R.drawable.face_sticker16,
            R.drawable.face_sticker17, R.drawable.face_sticker18, R.drawable.face_sticker19, R.drawable.face_sticker20, R.drawable.face_sticker21, R.drawable.face_sticker22,
            R.drawable.face_sticker23, R.drawable.face_sticker24, R.drawable.face_sticker25, R.drawable.face_sticker26, R.drawable.face_sticker27, R.drawable.face_sticker28,
            R.drawable.face_sticker29, R.drawable.face_sticker30, R.drawable.face_sticker31, R.drawable.face_sticker32
    };
    /**
     * Holds twenty ears_sticker ids in numeric order. lisSticker places this array fourth.
     */
    private static final int[] lstStickerEars = {R.drawable.ears_sticker1, R.drawable.ears_sticker2, R.drawable.ears_sticker3, R.drawable.ears_sticker4,
            R.drawable.ears_sticker5, R.drawable.ears_sticker6, R.drawable.ears_sticker7, R.drawable.ears_sticker8, R.drawable.ears_sticker9, R.drawable.ears_sticker10,
            R.drawable.ears_sticker11, R.drawable.ears_sticker12, R.drawable.ears_sticker13, R.drawable.ears_sticker14, R.drawable.ears_sticker15, R.drawable.ears_sticker16,
            R.drawable.ears_sticker17, R.drawable.ears_sticker18, R.drawable.ears_sticker19, R.drawable.ears_sticker20
    };
    /**
     * Holds forty eyea_sticker ids in numeric order, matching the eyea_sticker prefix that
     * lisSticker pairs with it in its sixth entry.
     */
    private static final int[] lstStickerEyes = {R.drawable.eyea_sticker1, R.drawable.eyea_sticker2, R.drawable.eyea_sticker3, R.drawable.eyea_sticker4,
            R.drawable.eyea_sticker5, R.drawable.eyea_sticker6, R.drawable.eyea_sticker7, R.drawable.eyea_sticker8, R.drawable.eyea_sticker9, R.drawable.eyea_sticker10,
            R.drawable.eyea_sticker11, R.drawable.eyea_sticker12, R.drawable.eyea_sticker13, R.drawable.eyea_sticker14, R.drawable.eyea_sticker15, R.drawable.eyea_sticker16,
            R.drawable.eyea_sticker17, R.drawable.eyea_sticker18, R.drawable.eyea_sticker19, R.drawable.eyea_sticker20, R.drawable.eyea_sticker21, R.drawable.eyea_sticker22,
            R.drawable.eyea_sticker23, R.drawable.eyea_sticker24, R.drawable.eyea_sticker25, R.drawable.eyea_sticker26, R.drawable.eyea_sticker27, R.drawable.eyea_sticker28,
            R.drawable.eyea_sticker29, R.drawable.eyea_sticker30, R.drawable.eyea_sticker31, R.drawable.eyea_sticker32, R.drawable.eyea_sticker33, R.drawable.eyea_sticker34,
            R.drawable.eyea_sticker35, R.drawable.eyea_sticker36, R.drawable.eyea_sticker37, R.drawable.eyea_sticker38, R.drawable.eyea_sticker39, R.drawable.eyea_sticker40
    };
    /**
     * Holds twenty-five glass_sticker ids in numeric order. lisSticker places this array seventh.
     */
    private static final int[] lstStickerGlass = {R.drawable.glass_sticker1, R.drawable.glass_sticker2, R.drawable.glass_sticker3, R.drawable.glass_sticker4,
            R.drawable.glass_sticker5, R.drawable.glass_sticker6, R.drawable.glass_sticker7, R.drawable.glass_sticker8, R.drawable.glass_sticker9, R.drawable.glass_sticker10,
            R.drawable.glass_sticker11, R.drawable.glass_sticker12, R.drawable.glass_sticker13, R.drawable.glass_sticker14, R.drawable.glass_sticker15, R.drawable.glass_sticker16,
            R.drawable.glass_sticker17, R.drawable.glass_sticker18, R.drawable.glass_sticker19, R.drawable.glass_sticker20, R.drawable.glass_sticker21, R.drawable.glass_sticker22,
            R.drawable.glass_sticker23, R.drawable.glass_sticker24, R.drawable.glass_sticker25
    };
    /**
     * Holds eighteen hat_sticker ids in numeric order. lisSticker places this array eighth.
     */
    private static final int[] lstStickerHat = {R.drawable.hat_sticker1, R.drawable.hat_sticker2, R.drawable.hat_sticker3, R.drawable.hat_sticker4,
            R.drawable.hat_sticker5, R.drawable.hat_sticker6, R.drawable.hat_sticker7, R.drawable.hat_sticker8, R.drawable.hat_sticker9, R.drawable.hat_sticker10,
            R.drawable.hat_sticker11, R.drawable.hat_sticker12, R.drawable.hat_sticker13, R.drawable.hat_sticker14, R.drawable.hat_sticker15, R.drawable.hat_sticker16,
            R.drawable.hat_sticker17, R.drawable.hat_sticker18
    };
    /**
     * Holds twelve pic_sticker ids in numeric order. lisSticker places this array ninth, together
     * with the pic_sticker prefix.
     */
    private static final int[] lstStickerPig = {R.drawable.pic_sticker1, R.drawable.pic_sticker2, R.drawable.pic_sticker3, R.drawable.pic_sticker4,
            R.drawable.pic_sticker5, R.drawable.pic_sticker6, R.drawable.pic_sticker7, R.drawable.pic_sticker8, R.drawable.pic_sticker9, R.drawable.pic_sticker10,
            R.drawable.pic_sticker11, R.drawable.pic_sticker12
    };
    /**
     * Holds forty-five sticker_cutes ids in numeric order. lisSticker places this array first, so
     * it comes before every other sticker group.
     */
    private static final int[] lstStickerCutes = {R.drawable.sticker_cutes1, R.drawable.sticker_cutes2, R.drawable.sticker_cutes3, R.drawable.sticker_cutes4,
            R.drawable.sticker_cutes5, R.drawable.sticker_cutes6, R.drawable.sticker_cutes7, R.drawable.sticker_cutes8, R.drawable.sticker_cutes9, R.drawable.sticker_cutes10,
            R.drawable.sticker_cutes11, R.drawable.sticker_cutes12, R.drawable.sticker_cutes13, R.drawable.sticker_cutes14, R.drawable.sticker_cutes15, R.drawable.sticker_cutes16,
            R.drawable.sticker_cutes17, R.drawable.sticker_cutes18, R.drawable.sticker_cutes19, R.drawable.sticker_cutes20, R.drawable.sticker_cutes21, R.drawable.sticker_cutes22,
            R.drawable.sticker_cutes23, R.drawable.sticker_cutes24, R.drawable.sticker_cutes25, R.drawable.sticker_cutes26, R.drawable.sticker_cutes27, R.drawable.sticker_cutes28,
            R.drawable.sticker_cutes29, R.drawable.sticker_cutes30, R.drawable.sticker_cutes31, R.drawable.sticker_cutes32, R.drawable.sticker_cutes33, R.drawable.sticker_cutes34,
            R.drawable.sticker_cutes35, R.drawable.sticker_cutes36, R.drawable.sticker_cutes37, R.drawable.sticker_cutes38, R.drawable.sticker_cutes39, R.drawable.sticker_cutes40,
            R.drawable.sticker_cutes41, R.drawable.sticker_cutes42, R.drawable.sticker_cutes43, R.drawable.sticker_cutes44, R.drawable.sticker_cutes45
    };
    /**
     * Holds thirty-seven sticker_mes ids in numeric order. lisSticker places this array fifth.
     */
    private static final int[] lstStickerMes = {R.drawable.sticker_mes1, R.drawable.sticker_mes2, R.drawable.sticker_mes3, R.drawable.sticker_mes4,
            R.drawable.sticker_mes5, R.drawable.sticker_mes6, R.drawable.sticker_mes7, R.drawable.sticker_mes8, R.drawable.sticker_mes9, R.drawable.sticker_mes10,
            R.drawable.sticker_mes11, R.drawable.sticker_mes12, R.drawable.sticker_mes13, R.drawable.sticker_mes14, R.drawable.sticker_mes15, R.drawable.sticker_mes16,
            R.drawable.sticker_mes17, R.drawable.sticker_mes18, R.drawable.sticker_mes19, R.drawable.sticker_mes20, R.drawable.sticker_mes21, R.drawable.sticker_mes22,
            R.drawable.sticker_mes23, R.drawable.sticker_mes24, R.drawable.sticker_mes25, R.drawable.sticker_mes26, R.drawable.sticker_mes27, R.drawable.sticker_mes28,
            R.drawable.sticker_mes29, R.drawable.sticker_mes30, R.drawable.sticker_mes31, R.drawable.sticker_mes32, R.drawable.sticker_mes33, R.drawable.sticker_mes34,
            R.drawable.sticker_mes35, R.drawable.sticker_mes36, R.drawable.sticker_mes37
    };

    /**
     * Builds a new four-entry list on every call, in the order tory, heart, cute, violet. For
     * example, get(0) wraps mStory with its thirty-six ids, and get(3) wraps mViolet with fifteen.
     */
    public static List<PatternModern> listPattern() {
        List<PatternModern> list = new ArrayList<>();
        // Unlike the sticker and frame entries, these entries pass an empty first argument, and
        // each is told apart only by its icon id and its array.
        list.add(new PatternModern("", R.drawable.icon_stories, mStory));
        list.add(new PatternModern("", R.drawable.icon_heart, mlove));
        list.add(new PatternModern("", R.drawable.icon2, mCute));
        list.add(new PatternModern("", R.drawable.icon_violet, mViolet));
        return list;
    }

    /**
     * Builds a new twelve-entry list on every call. The order comes from the add calls below, not
     * from the field declaration order, so sticker_cutes is at index 0 and foods_sticker is at
     * index 11. Moving a line changes the position of every group after it.
     */
    public static List<PatternModern> lisSticker() {
        List<PatternModern> list = new ArrayList<>();
        // Each first argument repeats the name prefix of the drawables in the paired array. Here
        // "sticker_cutes" goes with sticker_cutes1 to sticker_cutes45, and the same holds for all
        // twelve entries below.
        list.add(new PatternModern("sticker_cutes", R.mipmap.ic_cutes_sticker, lstStickerCutes));
        list.add(new PatternModern("emoticon_smile", R.mipmap.ic_smile_sticker, lstStickerSmile));
        list.add(new PatternModern("face_sticker", R.mipmap.ic_face_ticker, lstStickerFace));
        list.add(new PatternModern("ears_sticker", R.mipmap.ic_ears_sticker, lstStickerEars));
        list.add(new PatternModern("sticker_mes", R.mipmap.ic_mes_sticker, lstStickerMes));
        list.add(new PatternModern("eyea_sticker", R.mipmap.ic_eyes_sticker, lstStickerEyes));
        list.add(new PatternModern("glass_sticker", R.mipmap.ic_glass_sticker, lstStickerGlass));
        list.add(new PatternModern("hat_sticker", R.mipmap.ic_hat_sticker, lstStickerHat));
        // The icon is ic_pig_sticker, while the string and the array both use the pic_sticker
        // prefix, so lookups by prefix must use "pic_sticker".
        list.add(new PatternModern("pic_sticker", R.mipmap.ic_pig_sticker, lstStickerPig));
        list.add(new PatternModern("emoticon_new", R.mipmap.ic_smile_new_sticker, lstStickerSmileNew));
        list.add(new PatternModern("animal_sticker", R.mipmap.ic_animal_sticker, lstStickerAnimals));
        list.add(new PatternModern("foods_sticker", R.mipmap.ic_food_sticker, lstStickerFoods));

        return list;
    }

    /**
     * These three strings hold remote addresses. The first names a single endpoint, and the other
     * two end with a slash, so appending a file name directly yields a full address. Like the path
     * fields above, they are public and not final, and nothing here reads them.
     */
    public static String json_frames = "http://resources.example/ads/api_resource/get_all_frames.php";
    public static String thumbnail_frame = "http://resources.example/ads/Admin/myframes/img/";
    public static String video_frame = "http://resources.example/ads/Admin/myframes/frames/";

    /**
     * Builds a new two-entry list on every call, with the effect group at index 0 and the frame
     * group at index 1. The arrays it references are declared further down, but static
     * initialization fills them before any outside caller can reach this method.
     */
    public static List<PatternModern> listFrameIcon() {
        List<PatternModern> list = new ArrayList<>();
        // The icon effect_theme11 is also lstEffectIcon[10], and frame_theme1 on the next line is
        // lstFrameIcon[0], so each group's icon is one of its own members.
        list.add(new PatternModern("effect_theme", R.drawable.effect_theme11, lstEffectIcon));
        list.add(new PatternModern("frame_theme", R.drawable.frame_theme1, lstFrameIcon));
        return list;
    }

    /**
     * Holds twenty frame_theme ids in numeric order. Unlike the sticker arrays, this array is
     * public, and final fixes only the reference, so any class can overwrite its elements.
     * asList(lstFrameIcon).size() returns 20.
     */
    public static final int[] lstFrameIcon = {R.drawable.frame_theme1, R.drawable.frame_theme2, R.drawable.frame_theme3,
            R.drawable.frame_theme4, R.drawable.frame_theme5, R.drawable.frame_theme6, R.drawable.frame_theme7,
            R.drawable.frame_theme8, R.drawable.frame_theme9, R.drawable.frame_theme10, R.drawable.frame_theme11,
            R.drawable.frame_theme12, R.drawable.frame_theme13, R.drawable.frame_theme14, R.drawable.frame_theme15,
            R.drawable.frame_theme16, R.drawable.frame_theme17, R.drawable.frame_theme18, R.drawable.frame_theme19,
            R.drawable.frame_theme20};

    /**
     * Holds forty-four effect_theme ids in numeric order, from effect_theme1 at index 0 to
     * effect_theme44 at index 43. It is public for the same reason as lstFrameIcon, and only its
     * reference is final.
     */
    public static final int[] lstEffectIcon = {R.drawable.effect_theme1, R.drawable.effect_theme2, R.drawable.effect_theme3,
            R.drawable.effect_theme4, R.drawable.effect_theme5, R.drawable.effect_theme6, R.drawable.effect_theme7,
            R.drawable.effect_theme8, R.drawable.effect_theme9, R.drawable.effect_theme10, R.drawable.effect_theme11,
            R.drawable.effect_theme12, R.drawable.effect_theme13, R.drawable.effect_theme14, R.drawable.effect_theme15,
            R.drawable.effect_theme16, R.drawable.effect_theme17, R.drawable.effect_theme18, R.drawable.effect_theme19,
            R.drawable.effect_theme20, R.drawable.effect_theme21, R.drawable.effect_theme22, R.drawable.effect_theme23,
            R.drawable.effect_theme24, R.drawable.effect_theme25, R.drawable.effect_theme26, R.drawable.effect_theme27,
            R.drawable.effect_theme28, R.drawable.effect_theme29, R.drawable.effect_theme30, R.drawable.effect_theme31,
            R.drawable.effect_theme32, R.drawable.effect_theme33, R.drawable.effect_theme34, R.drawable.effect_theme35,
            R.drawable.effect_theme36, R.drawable.effect_theme37, R.drawable.effect_theme38, R.drawable.effect_theme39,
            R.drawable.effect_theme40, R.drawable.effect_theme41, R.drawable.effect_theme42, R.drawable.effect_theme43,
            R.drawable.effect_theme44};

    /**
     * Returns a fixed-size view backed directly by ts rather than a copy, so a later write to ts
     * is visible through the list. AbstractList supplies iteration, indexOf and equals on top of
     * get and size, and its default set, add and remove throw UnsupportedOperationException. A
     * null ts is accepted here, and the NullPointerException appears only on the first get or size
     * call.
     */
    public static List<Integer> asList(final int[] ts) {
        return new AbstractList<Integer>() {
            public Integer get(int i) {
                // Boxes the int on each call, so two reads of the same index may return distinct
                // Integer objects, and callers should compare values with equals. An index outside
                // 0 to ts.length-1 throws ArrayIndexOutOfBoundsException from the array access.
                return ts[i];
            }

            public int size() {
                // Reads the array length on every call, which stays constant because a Java array
                // cannot be resized. For example, asList(lstEffectIcon).size() returns 44.
                return ts.length;
            }
        };
    }
}
