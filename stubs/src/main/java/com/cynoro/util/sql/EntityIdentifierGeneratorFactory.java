/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * Hands out the EntityIdentifierGenerator the DAOs take new ids from.
 */
package com.cynoro.util.sql;

public final class EntityIdentifierGeneratorFactory {

    private static final EntityIdentifierGenerator generator = new EntityIdentifierGenerator();

    private EntityIdentifierGeneratorFactory() {
    }

    public static EntityIdentifierGenerator getGenerator() {
        return generator;
    }
}
