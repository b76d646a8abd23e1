package GalmeTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request a caller builds: it holds the service context and the inputs, and keeps the items
 * the operation pushes.
 */
public class DefaultOperationRequest implements OperationRequest
{
    private final ServiceContext context;
    private final Map<String, String> inputs = new HashMap<>();
    private Map<String, String> outputs = new LinkedHashMap<>();
    private final List<Item> items = new ArrayList<>();
    private String namespace;

    /**
     * Creates a request for an operation: its inputs start with the defaults the operation's info
     * declares.
     *
     * @param context the service context the operation runs in
     * @param operation the operation the request is for
     */
    public DefaultOperationRequest(ServiceContext context, Procedure operation)
    {
        this.context = context;
        Matcher declared = Pattern.compile("<input name='?(\\w+)'?[^>]* default='([^']*)'").matcher(operation.getInfo());
        while (declared.find())
        {
            this.inputs.put(declared.group(1), declared.group(2));
        }
    }

    /**
     * Gets the service context the operation runs in.
     */
    public ServiceContext getContext()
    {
        return this.context;
    }

    /**
     * Sets an input.
     *
     * @param name the name of the input
     * @param value the value
     */
    public void setInput(String name, String value)
    {
        this.inputs.put(name, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getInput(String name)
    {
        return this.inputs.get(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNamespace(String prefix)
    {
        this.namespace = prefix;
    }

    /**
     * Gets the namespace prefix of the output, or null when none is set.
     */
    public String getNamespace()
    {
        return this.namespace;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOutput(String name, String value)
    {
        this.outputs.put(name, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void pushItem(String name, String value)
    {
        this.items.add(new Item(name, value, this.outputs));
        this.outputs = new LinkedHashMap<>();
    }

    /**
     * Gets the pushed items, in the order they were pushed.
     */
    public List<Item> getItems()
    {
        return Collections.unmodifiableList(this.items);
    }

    /**
     * An item of the output.
     */
    public static class Item
    {
        private final String name;
        private final String value;
        private final Map<String, String> outputs;

        Item(String name, String value, Map<String, String> outputs)
        {
            this.name = name;
            this.value = value;
            this.outputs = outputs;
        }

        /**
         * Gets the name of the item.
         */
        public String getName()
        {
            return this.name;
        }

        /**
         * Gets the value of the item.
         */
        public String getValue()
        {
            return this.value;
        }

        /**
         * Gets the output values of the item, by name.
         */
        public Map<String, String> getOutputs()
        {
            return Collections.unmodifiableMap(this.outputs);
        }
    }
}
