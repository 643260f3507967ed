package atg.service.registry;

/**
 * Converts the values of a registry between their stored form and objects.
 * The sub-interfaces say which stored form (a stream, a DOM document) and
 * whether a value or a descriptor is read.
 */
public interface Translator
{
}
