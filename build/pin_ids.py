#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: the ids of the first commit's R classes (com.ralnoto.v380pro.R, kept
in the tree out of the build) pinned for each resource that src/main/res or an AAR's res/ defines, so that aapt
gives them the same numbers. aapt 1 wants attr as the first type, so attr takes anim's type 0x7f01 and anim
takes attr's 0x7f04; every other type keeps its own. An id must be declared in values/ to be pinned."""
import glob, os, re, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
MOVED = {'attr': 0x01, 'anim': 0x04}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'bool': 'bool',
              'integer': 'integer', 'drawable': 'drawable', 'plurals': 'plurals', 'fraction': 'fraction'}
defined = set()
roots = ['src/main/res'] + sorted(glob.glob('target/aar-res/*'))
for root in roots:
    for d in glob.glob(root + '/*'):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(d + '/*'):
            if kind != 'values':
                defined.add((kind, os.path.basename(f).split('.')[0]))
            elif f.endswith('.xml') and not f.endswith('/public.xml'):
                text = open(f, encoding='utf-8').read()
                for tag, name, rest in re.findall(r'<([\w-]+)\s+name="([^"]+)"([^>]*)>', text):
                    if tag == 'item':
                        m = re.search(r'type="(\w+)"', rest)
                        if m:
                            defined.add((m.group(1), name))
                    elif tag in VALUE_TAGS and not name.startswith('android:'):
                        defined.add((VALUE_TAGS[tag], name))
pins = []
cur = None
for line in open('src/main/java/com/ralnoto/v380pro/R.java', encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = m.group(1)
        continue
    m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
    if m and cur != 'styleable':
        name, value = m.group(1), int(m.group(2), 0)
        if value >> 24 != 0x7f:
            continue
        if cur in MOVED:
            value = (value & 0xff00ffff) | (MOVED[cur] << 16)
        res_name = name if cur != 'style' else name  # style names with dots are written with _ in R
        if (cur, name) in defined or (cur == 'style' and any(t == 'style' and n.replace('.', '_') == name for t, n in defined)):
            if cur == 'style':
                res_name = next(n for t, n in defined if t == 'style' and n.replace('.', '_') == name)
            pins.append('    <public type="%s" name="%s" id="0x%08x" />' % (cur, res_name, value))
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- Written by build/pin_ids.py from the first commit\'s R: keeps numeric ids in the code at their values. -->',
       '<resources>'] + pins + ['</resources>', '']
path = 'src/main/res/values/public.xml'
text = '\n'.join(out)
if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
    open(path, 'w', encoding='utf-8').write(text)
print('public.xml: %d ids pinned' % len(pins), file=sys.stderr)
