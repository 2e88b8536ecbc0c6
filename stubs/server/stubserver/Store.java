/*
 * The stand-in server's memory: named tables of rows (field maps), each row with an "id" taken
 * from the table's own counter. Tables are safe to read while a request writes them, as a test
 * does when it waits for a request's effect.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    void clear() {
        tables.clear();
        counters.clear();
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
    }

    /** Adds a row with the next id of its table and answers it. */
    public Map<String, Object> insert(String table, Map<String, Object> fields) {
        int id = counters.merge(table, 1, Integer::sum);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.putAll(fields);
        table(table).add(row);
        return row;
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field, as text, equals the value; null when none. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Like find, but refused with the message when there is no such row. */
    public Map<String, Object> get(String table, String field, Object value, String missing) {
        Map<String, Object> row = find(table, field, value);
        if (row == null) {
            throw new StubServer.Refusal(missing);
        }
        return row;
    }
}
