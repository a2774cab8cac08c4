/*
 * Holds one entry's name, short name, music string, JieriType and day/month/year, and stores it as
 * a single XML element named jieri that carries every field as an attribute. Create an instance
 * with the path constructor and then call load, which replaces all the defaults from the file;
 * save writes the current fields to whatever path it is given. A static initializer fills two
 * shared date lists in ascending order, parsing each literal with the shared yyyy-MM-dd format.
 * Failures in load and save reach the caller as the original exception, checked or not, through
 * rethrow.
 */
package com.ixnelor.android.gzdsq.rili;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class CustomJieriModel {
    /**
     * Constants are saved by name() in the type attribute and read back with valueOf, so renaming
     * or removing one makes files that already use it fail to load with IllegalArgumentException.
     */
    public enum JieriType {
        DEFAULT, MONTH, YEAR, LUNARMONTH, HIJRIMONTH
    }
    /**
     * Has no explicit time zone, so each parsed Date is midnight of that day in the default zone,
     * and comparisons against other Dates depend on that zone.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    // Lunar new year dates, 2000 to 2099
    public static ArrayList<Date> springFestivalDates = new ArrayList<Date>();
    // Hijri new year dates, 2019 to 2099
    public static ArrayList<Date> hijriDates = new ArrayList<Date>();
    static {
        // Each add parses one literal; if any parse throws, the catch below ends the block, so
        // every later entry in both lists is skipped.
        try {
            // One entry per year in ascending order, 100 entries in all, so the entry for year y
            // sits at index y - 2000; for example 2024 is at index 24.
            springFestivalDates.add(dateFormat.parse("2000-02-05"));
            springFestivalDates.add(dateFormat.parse("2001-01-24"));
            springFestivalDates.add(dateFormat.parse("2002-02-12"));
            springFestivalDates.add(dateFormat.parse("2003-02-01"));
            springFestivalDates.add(dateFormat.parse("2004-01-22"));
            springFestivalDates.add(dateFormat.parse("2005-02-09"));
            springFestivalDates.add(dateFormat.parse("2006-01-29"));
            springFestivalDates.add(dateFormat.parse("2007-02-18"));
            springFestivalDates.add(dateFormat.parse("2008-02-07"));
            springFestivalDates.add(dateFormat.parse("2009-01-26"));
            springFestivalDates.add(dateFormat.parse("2010-02-14"));
            springFestivalDates.add(dateFormat.parse("2011-02-03"));
            springFestivalDates.add(dateFormat.parse("2012-01-23"));
            springFestivalDates.add(dateFormat.parse("2013-02-10"));
            springFestivalDates.add(dateFormat.parse("2014-01-31"));
            springFestivalDates.add(dateFormat.parse("2015-02-19"));
            springFestivalDates.add(dateFormat.parse("2016-02-08"));
            springFestivalDates.add(dateFormat.parse("2017-01-28"));
            springFestivalDates.add(dateFormat.parse("2018-02-16"));
            springFestivalDates.add(dateFormat.parse("2019-02-05"));
            springFestivalDates.add(dateFormat.parse("2020-01-25"));
            springFestivalDates.add(dateFormat.parse("2021-02-12"));
            springFestivalDates.add(dateFormat.parse("2022-02-01"));
            springFestivalDates.add(dateFormat.parse("2023-01-22"));
            springFestivalDates.add(dateFormat.parse("2024-02-10"));
            springFestivalDates.add(dateFormat.parse("2025-01-29"));
            springFestivalDates.add(dateFormat.parse("2026-02-17"));
            springFestivalDates.add(dateFormat.parse("2027-02-06"));
            springFestivalDates.add(dateFormat.parse("2028-01-26"));
            springFestivalDates.add(dateFormat.parse("2029-02-13"));
            springFestivalDates.add(dateFormat.parse("2030-02-03"));
            springFestivalDates.add(dateFormat.parse("2031-01-23"));
            springFestivalDates.add(dateFormat.parse("2032-02-11"));
            springFestivalDates.add(dateFormat.parse("2033-01-31"));
            springFestivalDates.add(dateFormat.parse("2034-02-19"));
            springFestivalDates.add(dateFormat.parse("2035-02-08"));
            springFestivalDates.add(dateFormat.parse("2036-01-28"));
            springFestivalDates.add(dateFormat.parse("2037-02-15"));
            springFestivalDates.add(dateFormat.parse("2038-02-04"));
            springFestivalDates.add(dateFormat.parse("2039-01-24"));
            springFestivalDates.add(dateFormat.parse("2040-02-12"));
            springFestivalDates.add(dateFormat.parse("2041-02-01"));
            springFestivalDates.add(dateFormat.parse("2042-01-22"));
            springFestivalDates.add(dateFormat.parse("2043-02-10"));
            springFestivalDates.add(dateFormat.parse("2044-01-30"));
            springFestivalDates.add(dateFormat.parse("2045-02-17"));
            springFestivalDates.add(dateFormat.parse("2046-02-06"));
            springFestivalDates.add(dateFormat.parse("2047-01-26"));
            springFestivalDates.add(dateFormat.parse("2048-02-14"));
            springFestivalDates.add(dateFormat.parse("2049-02-02"));
            springFestivalDates.add(dateFormat.parse("2050-01-23"));
            springFestivalDates.add(dateFormat.parse("2051-02-11"));
            springFestivalDates.add(dateFormat.parse("2052-02-01"));
            springFestivalDates.add(dateFormat.parse("2053-02-19"));
            springFestivalDates.add(dateFormat.parse("2054-02-08"));
            springFestivalDates.add(dateFormat.parse("2055-01-28"));
            springFestivalDates.add(dateFormat.parse("2056-02-15"));
            springFestivalDates.add(dateFormat.parse("2057-02-04"));
            springFestivalDates.add(dateFormat.parse("2058-01-24"));
            springFestivalDates.add(dateFormat.parse("2059-02-12"));
            springFestivalDates.add(dateFormat.parse("2060-02-02"));
            springFestivalDates.add(dateFormat.parse("2061-01-21"));
            springFestivalDates.add(dateFormat.parse("2062-02-09"));
            springFestivalDates.add(dateFormat.parse("2063-01-29"));
            springFestivalDates.add(dateFormat.parse("2064-02-17"));
            springFestivalDates.add(dateFormat.parse("2065-02-05"));
            springFestivalDates.add(dateFormat.parse("2066-01-26"));
            springFestivalDates.add(dateFormat.parse("2067-02-14"));
            springFestivalDates.add(dateFormat.parse("2068-02-03"));
            springFestivalDates.add(dateFormat.parse("2069-01-23"));
            springFestivalDates.add(dateFormat.parse("2070-02-11"));
            springFestivalDates.add(dateFormat.parse("2071-01-31"));
            springFestivalDates.add(dateFormat.parse("2072-02-19"));
            springFestivalDates.add(dateFormat.parse("2073-02-07"));
            springFestivalDates.add(dateFormat.parse("2074-01-27"));
            springFestivalDates.add(dateFormat.parse("2075-02-15"));
            springFestivalDates.add(dateFormat.parse("2076-02-05"));
            springFestivalDates.add(dateFormat.parse("2077-01-24"));
            springFestivalDates.add(dateFormat.parse("2078-02-12"));
            springFestivalDates.add(dateFormat.parse("2079-02-02"));
            springFestivalDates.add(dateFormat.parse("2080-01-22"));
            springFestivalDates.add(dateFormat.parse("2081-02-09"));
            springFestivalDates.add(dateFormat.parse("2082-01-29"));
            springFestivalDates.add(dateFormat.parse("2083-02-17"));
            springFestivalDates.add(dateFormat.parse("2084-02-06"));
            springFestivalDates.add(dateFormat.parse("2085-01-26"));
            springFestivalDates.add(dateFormat.parse("2086-02-14"));
            springFestivalDates.add(dateFormat.parse("2087-02-03"));
            springFestivalDates.add(dateFormat.parse("2088-01-24"));
            springFestivalDates.add(dateFormat.parse("2089-02-10"));
            springFestivalDates.add(dateFormat.parse("2090-01-30"));
            springFestivalDates.add(dateFormat.parse("2091-02-18"));
            springFestivalDates.add(dateFormat.parse("2092-02-07"));
            springFestivalDates.add(dateFormat.parse("2093-01-27"));
            springFestivalDates.add(dateFormat.parse("2094-02-15"));
            springFestivalDates.add(dateFormat.parse("2095-02-05"));
            springFestivalDates.add(dateFormat.parse("2096-01-25"));
            springFestivalDates.add(dateFormat.parse("2097-02-12"));
            springFestivalDates.add(dateFormat.parse("2098-02-01"));
            springFestivalDates.add(dateFormat.parse("2099-01-21"));

            // Ascending, but not one entry per year: 2041 and 2073 each hold two entries, so index
            // = year - 2019 holds only up to 2041's first entry; after it the offset is year -
            // 2018 (2050-09-18 is index 32), and after 2073's second entry it is year - 2017.
            hijriDates.add(dateFormat.parse("2019-09-01"));
            hijriDates.add(dateFormat.parse("2020-08-20"));
            hijriDates.add(dateFormat.parse("2021-08-10"));
            hijriDates.add(dateFormat.parse("2022-07-30"));
            hijriDates.add(dateFormat.parse("2023-07-19"));
            hijriDates.add(dateFormat.parse("2024-07-08"));
            hijriDates.add(dateFormat.parse("2025-06-27"));
            hijriDates.add(dateFormat.parse("2026-06-17"));
            hijriDates.add(dateFormat.parse("2027-06-06"));
            hijriDates.add(dateFormat.parse("2028-05-25"));
            hijriDates.add(dateFormat.parse("2029-05-15"));
            hijriDates.add(dateFormat.parse("2030-05-04"));
            hijriDates.add(dateFormat.parse("2031-04-23"));
            hijriDates.add(dateFormat.parse("2032-04-12"));
            hijriDates.add(dateFormat.parse("2033-04-01"));
            hijriDates.add(dateFormat.parse("2034-03-21"));
            hijriDates.add(dateFormat.parse("2035-03-11"));
            hijriDates.add(dateFormat.parse("2036-02-28"));
            hijriDates.add(dateFormat.parse("2037-02-17"));
            hijriDates.add(dateFormat.parse("2038-02-06"));
            hijriDates.add(dateFormat.parse("2039-01-26"));
            hijriDates.add(dateFormat.parse("2040-01-16"));
            hijriDates.add(dateFormat.parse("2041-01-04"));
            hijriDates.add(dateFormat.parse("2041-12-24"));
            hijriDates.add(dateFormat.parse("2042-12-14"));
            hijriDates.add(dateFormat.parse("2043-12-03"));
            hijriDates.add(dateFormat.parse("2044-11-22"));
            hijriDates.add(dateFormat.parse("2045-11-11"));
            hijriDates.add(dateFormat.parse("2046-10-31"));
            hijriDates.add(dateFormat.parse("2047-10-21"));
            hijriDates.add(dateFormat.parse("2048-10-09"));
            hijriDates.add(dateFormat.parse("2049-09-28"));
            hijriDates.add(dateFormat.parse("2050-09-18"));
            hijriDates.add(dateFormat.parse("2051-09-07"));
            hijriDates.add(dateFormat.parse("2052-08-26"));
            hijriDates.add(dateFormat.parse("2053-08-16"));
            hijriDates.add(dateFormat.parse("2054-08-05"));
            hijriDates.add(dateFormat.parse("2055-07-26"));
            hijriDates.add(dateFormat.parse("2056-07-14"));
            hijriDates.add(dateFormat.parse("2057-07-03"));
            hijriDates.add(dateFormat.parse("2058-06-23"));
            hijriDates.add(dateFormat.parse("2059-06-12"));
            hijriDates.add(dateFormat.parse("2060-05-31"));
            hijriDates.add(dateFormat.parse("2061-05-21"));
            hijriDates.add(dateFormat.parse("2062-05-10"));
            hijriDates.add(dateFormat.parse("2063-04-29"));
            hijriDates.add(dateFormat.parse("2064-04-18"));
            hijriDates.add(dateFormat.parse("2065-04-07"));
            hijriDates.add(dateFormat.parse("2066-03-28"));
            hijriDates.add(dateFormat.parse("2067-03-17"));
            hijriDates.add(dateFormat.parse("2068-03-05"));
            hijriDates.add(dateFormat.parse("2069-02-23"));
            hijriDates.add(dateFormat.parse("2070-02-12"));
            hijriDates.add(dateFormat.parse("2071-02-01"));
            hijriDates.add(dateFormat.parse("2072-01-22"));
            hijriDates.add(dateFormat.parse("2073-01-10"));
            hijriDates.add(dateFormat.parse("2073-12-31"));
            hijriDates.add(dateFormat.parse("2074-12-20"));
            hijriDates.add(dateFormat.parse("2075-12-09"));
            hijriDates.add(dateFormat.parse("2076-11-28"));
            hijriDates.add(dateFormat.parse("2077-11-17"));
            hijriDates.add(dateFormat.parse("2078-11-06"));
            hijriDates.add(dateFormat.parse("2079-10-27"));
            hijriDates.add(dateFormat.parse("2080-10-15"));
            hijriDates.add(dateFormat.parse("2081-10-04"));
            hijriDates.add(dateFormat.parse("2082-09-24"));
            hijriDates.add(dateFormat.parse("2083-09-13"));
            hijriDates.add(dateFormat.parse("2084-09-02"));
            hijriDates.add(dateFormat.parse("2085-08-22"));
            hijriDates.add(dateFormat.parse("2086-08-11"));
            hijriDates.add(dateFormat.parse("2087-08-01"));
            hijriDates.add(dateFormat.parse("2088-07-20"));
            hijriDates.add(dateFormat.parse("2089-07-09"));
            hijriDates.add(dateFormat.parse("2090-06-29"));
            hijriDates.add(dateFormat.parse("2091-06-18"));
            hijriDates.add(dateFormat.parse("2092-06-06"));
            hijriDates.add(dateFormat.parse("2093-05-27"));
            hijriDates.add(dateFormat.parse("2094-05-16"));
            hijriDates.add(dateFormat.parse("2095-05-06"));
            hijriDates.add(dateFormat.parse("2096-04-24"));
            hijriDates.add(dateFormat.parse("2097-04-13"));
            hijriDates.add(dateFormat.parse("2098-04-03"));
            hijriDates.add(dateFormat.parse("2099-03-23"));
        } catch(Exception ex) {
            // The failure is only printed, so class initialization still completes and the lists
            // keep whatever was added before it.
            ex.printStackTrace();
        }
    }
    /**
     * Source path read by load; save takes its own path argument and never changes this field.
     */
    public String filePath;
    public String name;
    public String shortName;
    public String music;
    /**
     * save calls name() on this, so it must not be null when saving.
     */
    public JieriType jieriType;
    /**
     * day, month and year go through load and save as plain decimal text, with no range check in
     * either direction.
     */
    public int day;
    public int month;
    public int year;

    /**
     * Builds an in-memory entry of DEFAULT type dated 1/1/2023 with filePath left null, so load
     * has no path to read, while save works because it takes its own path.
     */
    public CustomJieriModel(String music, String name, String shortName) {
        day = 1;
        month = 1;
        year = 2023;
        jieriType = JieriType.DEFAULT;
        this.music = music;
        this.name = name;
        this.shortName = shortName;
    }

    /**
     * Sets placeholder values that a following load replaces, since load assigns every field
     * except filePath; without load the entry is a MONTH type with short name "." and empty music.
     */
    public CustomJieriModel(String filePath) {
        shortName = ".";
        music = "";
        jieriType = JieriType.MONTH;
        day = 1;
        month = 1;
        year = 2023;
        this.filePath = filePath;
    }

    // Not meant to be called.
    public CustomJieriModel() {
        // throw null raises a NullPointerException, so this constructor can never produce an
        // instance.
        throw null;
    }

    /**
     * Parses the file at filePath and copies the root element's attributes into the fields in
     * order, so a failure on, say, month leaves name through day already replaced.
     */
    public final void load() {
        try {
            InputStream input = new FileInputStream(filePath);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new InputSource(input));
            input.close();
            Element root = document.getDocumentElement();
            // getAttribute returns an empty string for a missing attribute, which the three text
            // fields simply keep.
            name = root.getAttribute("name");
            shortName = root.getAttribute("shortname");
            music = root.getAttribute("music");
            // The attribute must match a constant's exact spelling, e.g. "YEAR"; "year" or an
            // empty attribute throws IllegalArgumentException.
            jieriType = JieriType.valueOf(root.getAttribute("type"));
            // Integer.valueOf accepts "15" or "-3" but throws NumberFormatException on "" or "
            // 15"; the result is unboxed into the int field.
            day = Integer.valueOf(root.getAttribute("day"));
            month = Integer.valueOf(root.getAttribute("month"));
            year = Integer.valueOf(root.getAttribute("year"));
        } catch(Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Builds a fresh DOM holding only the root element and writes it to the given path, which may
     * differ from filePath.
     */
    public final void save(String filePath) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            // The element and attribute names written here must stay identical to the ones load
            // reads, or saved files will not load back.
            Element root = document.createElement("jieri");
            root.setAttribute("name", name);
            root.setAttribute("shortname", shortName);
            root.setAttribute("music", music);
            // name() gives the constant's exact spelling, the form valueOf in load expects.
            root.setAttribute("type", jieriType.name());
            root.setAttribute("day", String.valueOf(day));
            root.setAttribute("month", String.valueOf(month));
            root.setAttribute("year", String.valueOf(year));
            document.appendChild(root);
            // FileOutputStream creates the file or truncates an existing one; it throws
            // FileNotFoundException if the parent directory does not exist.
            File file = new File(filePath);
            OutputStream output = new FileOutputStream(file);
            TransformerFactory tfactory = TransformerFactory.newInstance();
            Transformer tf = tfactory.newTransformer();
            // Output is indented UTF-8 XML with standalone="yes" in its declaration; load parses
            // any well-formed file, so these options only shape the text on disk.
            tf.setOutputProperty(OutputKeys.INDENT,"yes");
            tf.setOutputProperty(OutputKeys.STANDALONE,"yes");
            tf.setOutputProperty(OutputKeys.METHOD, "xml");
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.transform(new DOMSource(document), new StreamResult(output));
            output.close();
        } catch(Throwable ex) {
            // Passed through rethrow so IO, parser and transformer exceptions keep their type
            // without save declaring them.
            throw rethrow(ex);
        }
    }

    // Rethrows the given exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original object is thrown as is; callers write throw rethrow(ex) only so the compiler
        // sees that their catch block cannot complete normally, because no value is ever returned.
        throw (T) thrown;
    }
}
